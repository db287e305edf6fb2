/*
 * Describes resolution "(RES13)InsertNewStopNode" for the inconsistency type given to the
 * constructor. It has no side effects, and both accessors ignore the context and return the empty
 * string.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;

import java.util.HashSet;

public class ResolutionType_InsertNewStopNode extends BPM_OLC_ResolutionType {

	public ResolutionType_InsertNewStopNode(InconsistencyType theTargetInconType) {
		super(theTargetInconType);
		
		name = "(RES13)InsertNewStopNode";
		
		description = "Insert a new stop node.";
		
		// The inherited side-effect set is left empty, so no side effect is attached to this
		// resolution.
		sideEffects = new HashSet();
	}

	public String getAction(Context theContext) {
		String ax = "";
		
		return ax;
	}
	
	public String getState(Context theContext) {
		String s = "";
		
		return s;
	}
}
