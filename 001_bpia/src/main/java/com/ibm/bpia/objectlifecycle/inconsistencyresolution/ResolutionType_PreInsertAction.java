/*
 * Describes resolution "(RES4)PreInsertAction" for the given inconsistency type, with no side
 * effects. Its action is the fixed text "new action", and its state is always empty.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;

import java.util.HashSet;

public class ResolutionType_PreInsertAction extends BPM_OLC_ResolutionType {

	public ResolutionType_PreInsertAction(InconsistencyType theTargetInconType) {
		super(theTargetInconType);
		
		name = "(RES4)PreInsertAction";
		
		description = "Insert a new action that creates the object in a valid state.";
	
		sideEffects = new HashSet();
	}

	/**
	 * The context is not read, so each call returns the same text.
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
