/*
 * Describes resolution "(RES6)RemoveOutputState" with no side effects. It reads the action and the
 * output state from the context the same way ResolutionType_RemoveOutputState does, but attaches
 * no side effects.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;

import java.util.HashSet;

public class ResolutionType_RemoveOutputStateFinalAction extends BPM_OLC_ResolutionType {

	public ResolutionType_RemoveOutputStateFinalAction(InconsistencyType theTargetInconType) {
		super(theTargetInconType);
		
		name = "(RES6)RemoveOutputState";
		
		description = "Remove this state from output states of the action.";
	
		sideEffects = new HashSet();
	}

	/**
	 * Takes the action from a three-part context first, then from an action-state context.
	 * Anything else yields "".
	 */
	public String getAction(Context theContext) {
		String ax = "";
		
		if(theContext instanceof Context_ActionStateState) {
			ax = ((Context_ActionStateState)theContext).getAction();
		}
		else if(theContext instanceof Context_ActionState) {
			ax = ((Context_ActionState)theContext).getAction();
		}
		
		return ax;
	}
	
	/**
	 * Returns the target state of a three-part context or the single state of an action-state
	 * context. Example: the context (A, s1 -> s2) yields "s2", and any other context yields "".
	 */
	public String getState(Context theContext) {
		String s = "";
		
		if(theContext instanceof Context_ActionStateState) {
			s = ((Context_ActionStateState)theContext).getTgtState();
		}
		else if(theContext instanceof Context_ActionState) {
			s = ((Context_ActionState)theContext).getState();
		}
		
		return s;
	}
}
