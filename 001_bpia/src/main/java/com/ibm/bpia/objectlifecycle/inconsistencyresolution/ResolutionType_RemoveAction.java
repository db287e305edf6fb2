/*
 * Describes resolution "(RES3)RemoveAction" and attaches two side-effect objects to it. The action
 * to remove is read from whichever of the two context types is passed in, and no state is
 * reported.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.SideEffect;

import java.util.HashSet;

public class ResolutionType_RemoveAction extends BPM_OLC_ResolutionType {

	public ResolutionType_RemoveAction(InconsistencyType theTargetInconType) {
		super(theTargetInconType);
	
		name = "(RES3)RemoveAction";
	
		description = "Remove this action from process model.";
	
		// The set is created and filled per instance. SideEffect_ExpNcnf3 lists the
		// nonconformant-transition inconsistencies of the same action that this removal makes
		// obsolete.
		sideEffects = new HashSet();
		
		SideEffect se1 = new SideEffect_IndNcov3();
		sideEffects.add(se1);
		SideEffect se2 = new SideEffect_ExpNcnf3();
		sideEffects.add(se2);
	}

	/**
	 * Checks Context_ActionStateState first and Context_ActionState second. Any other context
	 * type, or null, fails both instanceof tests and yields "".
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
	
	public String getState(Context theContext) {
		String s = "";

		return s;
	}
}
