package com.ibm.bpia.objectlifecycle.inconsistencyresolution.sideeffecttype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.SideEffectType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonCoveredTransition;

/**
 * The side effect type to describe that a state transition for an object is not 
 * described in the life cycle for that object.
 */
public class SideEffectType_InducedNonCoveredTransition extends SideEffectType {

	/**
	 * Passes false as the last argument, where SideEffectType_ResolvedNonCoveredTransition passes
	 * true for the same inconsistency type, InconsistencyType_NonCoveredTransition.
	 */
	public SideEffectType_InducedNonCoveredTransition() {
		super("Induced non-covered transition", new InconsistencyType_NonCoveredTransition(),false);
	}

}
