/*
 * Describes resolution "(RES1.2)RemoveOutputState", which drops a state from an action's outputs,
 * and attaches three side effects to it. The action and the removed output state are both read
 * from the resolution context.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.SideEffect;

import java.util.HashSet;

public class ResolutionType_RemoveOutputState extends
		BPM_OLC_ResolutionType {

	public ResolutionType_RemoveOutputState(InconsistencyType theTargetInconType) {
		super(theTargetInconType);
		
		name = "(RES1.2)RemoveOutputState";
		
		description = "Remove this state from output states of the action.";
	
		// Three side-effect objects are attached. SideEffect_ExpNcnf1_2 lists the transition
		// inconsistencies with this action and target state that expire on removal.
		sideEffects = new HashSet();
		
		SideEffect se1 = new SideEffect_IndNcov1_2_1();
		sideEffects.add(se1);
		
		SideEffect se2 = new SideEffect_IndNcnf1_2_2();
		sideEffects.add(se2);
		
		SideEffect se3 = new SideEffect_ExpNcnf1_2();
		sideEffects.add(se3);
	}

	/**
	 * Takes the action from a three-part context first, then from an action-state context, and
	 * returns "" for anything else.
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
	 * For an action-state-state context the output is the target state, since that is the state
	 * the transition enters. For an action-state context it is its single state. Example: the
	 * context (A, s1 -> s2) yields "s2", and any other context yields "".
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
