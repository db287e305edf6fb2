package com.ibm.bpia.objectlifecycle.inconsistencyresolution.sideeffecttype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.SideEffectType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonConformantLastState;

/**
 * The side effect type to describe the last activity for an object not fitting the
 * postconditions of the resource lifecycle. 
 */
public class SideEffectType_InducedNonConformantLastState extends
		SideEffectType {

	/**
	 * Passes false as the last argument, where SideEffectType_ResolvedNonConformantLastState
	 * passes true for the same inconsistency type. The label says "final state" although the class
	 * says LastState.
	 */
	public SideEffectType_InducedNonConformantLastState() {
		super("Induced non-conformant final state", new InconsistencyType_NonConformantLastState(),false);
	}

}
