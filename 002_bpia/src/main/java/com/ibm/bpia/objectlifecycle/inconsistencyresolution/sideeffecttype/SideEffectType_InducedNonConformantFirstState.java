package com.ibm.bpia.objectlifecycle.inconsistencyresolution.sideeffecttype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.SideEffectType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonConformantFirstState;

/**
 * The side effect type to describe the first activity for an object not fitting the
 * preconditions of the resource lifecycle. 
 */
public class SideEffectType_InducedNonConformantFirstState extends
		SideEffectType {

	/**
	 * Passes false as the last argument, where SideEffectType_ResolvedNonConformantFirstState
	 * passes true for the same inconsistency type. Its label says "first state", while the
	 * resolved counterpart's label says "initial state".
	 */
	public SideEffectType_InducedNonConformantFirstState() {
		super("Induced non-conformant first state", new InconsistencyType_NonConformantFirstState(), false);
	}

}
