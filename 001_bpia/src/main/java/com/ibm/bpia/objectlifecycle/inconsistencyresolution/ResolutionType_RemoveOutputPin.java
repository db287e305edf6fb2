/*
 * Describes resolution "(RES2.2)RemoveOutputPin" with no side effects. The action whose output pin
 * is removed is read from the resolution context, and no state is reported.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;

import java.util.HashSet;

public class ResolutionType_RemoveOutputPin extends BPM_OLC_ResolutionType {

	public ResolutionType_RemoveOutputPin(InconsistencyType theTargetInconType) {
		super(theTargetInconType);
	
		name = "(RES2.2)RemoveOutputPin";
	
		description = "Remove the corresponding object outpin pin of the action.";
	
		sideEffects = new HashSet();
	}

	/**
	 * Takes the action from a Context_ActionStateState first, then from a Context_ActionState. A
	 * null context or any other context type yields "".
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
	 * No state belongs to this resolution, so the result is always "".
	 */
	public String getState(Context theContext) {
		String s = "";
		
		return s;
	}
}
