/*
 * Describes resolution "(RES5)PostInsertAction" for the given inconsistency type, with no side
 * effects. Its action is the fixed text "new action" whatever the context, and its state is empty.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;

import java.util.HashSet;

public class ResolutionType_PostInsertAction extends
		BPM_OLC_ResolutionType {

	public ResolutionType_PostInsertAction(InconsistencyType theTargetInconType) {
		super(theTargetInconType);
		
		name = "(RES5)PostInsertAction";
		
		description = "Change the output state to a valid initial state and insert a new action that induces a transition from the new first state.";
	
		sideEffects = new HashSet();
	}

	/**
	 * The context is not read, so every call returns the same text.
	 */
	public String getAction(Context theContext) {
		String ax = "new action";
		
		return ax;
	}
	
	/**
	 * No state is reported for this resolution, so the result is always "".
	 */
	public String getState(Context theContext) {
		String s = "";

		return s;
	}
}
