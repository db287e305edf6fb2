package com.ibm.bpia.objectlifecycle.inconsistencyresolution.sideeffecttype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.SideEffectType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonCoveredFinalState;

/**
 * The side effect resolved type to describe that an issue with the final state of an 
 * object not being defined in the resource lifecycle has been resolved. 
 */
public class SideEffectType_ResolvedNonCoveredFinalState extends
		SideEffectType {

	/**
	 * Passes true where SideEffectType_InducedNonCoveredFinalState passes false, so the pair
	 * differs only in this flag and its label text.
	 */
	public SideEffectType_ResolvedNonCoveredFinalState() {
		super("Resolved non-covered final state", new InconsistencyType_NonCoveredFinalState(), true);
	}

}
