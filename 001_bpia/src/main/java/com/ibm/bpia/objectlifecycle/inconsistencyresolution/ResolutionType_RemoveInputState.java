/*
 * Describes resolution "(RES1.1)RemoveInputState", which drops a state from an action's inputs,
 * and attaches two side effects to it. Both the action and the removed input state are read from
 * the resolution context, from either of the two context types.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.SideEffect;

import java.util.HashSet;

public class ResolutionType_RemoveInputState extends
		BPM_OLC_ResolutionType {

	public ResolutionType_RemoveInputState(InconsistencyType theTargetInconType) {
		super(theTargetInconType);
		
		name = "(RES1.1)RemoveInputState";
		
		description = "Remove this state from input states of the action.";
	
		// SideEffect_ExpNcnf1_1 lists the transition inconsistencies that share this action and
		// source state, and so go away with the removal.
		sideEffects = new HashSet();
		
		SideEffect se1 = new SideEffect_IndNcov1_1();
		sideEffects.add(se1);
		SideEffect se2 = new SideEffect_ExpNcnf1_1();
		sideEffects.add(se2);
	}

	/**
	 * Takes the action from a three-part context first, then from an action-state context. Any
	 * other context gives "".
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
	 * For an action-state-state context the input is the source state, because the removed state
	 * is the one the transition leaves. For an action-state context it is the context's single
	 * state, and otherwise "". Example: the context (A, s1 -> s2) yields "s1".
	 */
	public String getState(Context theContext) {
		String s = "";
		
		if(theContext instanceof Context_ActionStateState) {
			s = ((Context_ActionStateState)theContext).getSrcState();
		}
		else if(theContext instanceof Context_ActionState) {
			s = ((Context_ActionState)theContext).getState();
		}
		
		return s;
	}
}
