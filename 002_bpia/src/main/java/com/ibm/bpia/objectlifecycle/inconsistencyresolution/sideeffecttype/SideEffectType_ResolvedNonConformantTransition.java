package com.ibm.bpia.objectlifecycle.inconsistencyresolution.sideeffecttype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.SideEffectType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonConformantTransition;

/**
 * The side effect resolved type to describe that an issue related to an object's transition
 * not matching the resource lifecycle has been resolved. 
 */
public class SideEffectType_ResolvedNonConformantTransition extends
		SideEffectType {

	/**
	 * Passes true where SideEffectType_InducedNonConformantTransition passes false, so the pair
	 * differs only in this flag and its label text.
	 */
	public SideEffectType_ResolvedNonConformantTransition() {
		super("Resolved non-conformant transition", new InconsistencyType_NonConformantTransition(), true);
	}

}
