package com.ibm.bpia.objectlifecycle.inconsistencyresolution.sideeffecttype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.SideEffectType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonCoveredTransition;

/**
 * The side effect resolved type to describe that an issue related to an object's transition
 * not described in the resource lifecycle has been resolved. 
 */
public class SideEffectType_ResolvedNonCoveredTransition extends
		SideEffectType {

	/**
	 * Passes true where SideEffectType_InducedNonCoveredTransition passes false, so the pair
	 * differs only in this flag and its label text.
	 */
	public SideEffectType_ResolvedNonCoveredTransition() {
		super("Resolved non-covered transition", new InconsistencyType_NonCoveredTransition(), true);
	}

}
