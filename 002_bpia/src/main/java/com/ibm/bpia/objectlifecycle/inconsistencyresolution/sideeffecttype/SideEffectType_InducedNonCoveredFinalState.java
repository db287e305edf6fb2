package com.ibm.bpia.objectlifecycle.inconsistencyresolution.sideeffecttype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.SideEffectType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonCoveredFinalState;

/**
 * The side effect type to describe the final state of an object not defined in the
 * resource lifecycle.
 */
public class SideEffectType_InducedNonCoveredFinalState extends
		SideEffectType {

	/**
	 * Passes false as the last argument, where SideEffectType_ResolvedNonCoveredFinalState passes
	 * true for the same inconsistency type, InconsistencyType_NonCoveredFinalState.
	 */
	public SideEffectType_InducedNonCoveredFinalState() {
		super("Induced non-covered final state", new InconsistencyType_NonCoveredFinalState(), false);
	}

}
