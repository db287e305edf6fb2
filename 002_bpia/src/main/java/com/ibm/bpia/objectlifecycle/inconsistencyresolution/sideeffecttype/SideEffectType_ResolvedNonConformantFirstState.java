package com.ibm.bpia.objectlifecycle.inconsistencyresolution.sideeffecttype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.SideEffectType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonConformantFirstState;

/**
 * The side effect resolved type to describe that an issue with the first activity of an 
 * object not matching the resource lifecycle has been resolved. 
 */
public class SideEffectType_ResolvedNonConformantFirstState extends
		SideEffectType {

	/**
	 * Passes true where SideEffectType_InducedNonConformantFirstState passes false for the same
	 * inconsistency type. Its label says "initial state" while the induced label says "first
	 * state".
	 */
	public SideEffectType_ResolvedNonConformantFirstState() {
		super("Resolved non-conformant initial state", new InconsistencyType_NonConformantFirstState(), true);
	}

}
