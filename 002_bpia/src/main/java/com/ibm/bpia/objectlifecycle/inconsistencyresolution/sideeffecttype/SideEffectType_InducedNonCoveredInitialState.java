package com.ibm.bpia.objectlifecycle.inconsistencyresolution.sideeffecttype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.SideEffectType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonCoveredInitialState;

/**
 * The side effect type to describe the initial state of an object not defined in the
 * resource lifecycle.
 */
public class SideEffectType_InducedNonCoveredInitialState extends
		SideEffectType {

	/**
	 * Passes false as the last argument, where SideEffectType_ResolvedNonCoveredInitialState
	 * passes true for the same inconsistency type, InconsistencyType_NonCoveredInitialState.
	 */
	public SideEffectType_InducedNonCoveredInitialState() {
		super("Induced non-covered initial state", new InconsistencyType_NonCoveredInitialState(), false);
	}

}
