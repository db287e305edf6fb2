package com.ibm.bpia.objectlifecycle.inconsistencyresolution.sideeffecttype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.SideEffectType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonCoveredInitialState;

/**
 * The side effect resolved type to describe that an issue with the initial state of an 
 * object not being defined in the resource lifecycle has been resolved. 
 */
public class SideEffectType_ResolvedNonCoveredInitialState extends
		SideEffectType {

	/**
	 * Passes true where SideEffectType_InducedNonCoveredInitialState passes false for the same
	 * inconsistency type, so the pair differs only in this flag and label.
	 */
	public SideEffectType_ResolvedNonCoveredInitialState() {
		super("Resolved non-covered initial state", new InconsistencyType_NonCoveredInitialState(), true);
	}

}
