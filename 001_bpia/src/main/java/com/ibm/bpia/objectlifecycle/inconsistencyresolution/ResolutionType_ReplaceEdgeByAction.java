/*
 * Describes resolution "(RES10.1)ReplaceEdgeByAction" with no side effects. Its action is the
 * fixed text "new action" whatever the context, and its state is always "".
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;

import java.util.HashSet;

public class ResolutionType_ReplaceEdgeByAction extends BPM_OLC_ResolutionType {

	public ResolutionType_ReplaceEdgeByAction(InconsistencyType theTargetInconType) {
		super(theTargetInconType);
		
		name = "(RES10.1)ReplaceEdgeByAction";
		
		description = "Replace an existing edge by a new action.";
	
		sideEffects = new HashSet();
	}

	/**
	 * The context is ignored, so every call returns the same text.
	 */
	public String getAction(Context theContext) {
		String ax = "new action";
		
		return ax;
	}
	
	public String getState(Context theContext) {
		String s = "";

		return s;
	}
}
