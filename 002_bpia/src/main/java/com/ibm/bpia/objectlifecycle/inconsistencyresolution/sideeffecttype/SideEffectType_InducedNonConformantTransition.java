package com.ibm.bpia.objectlifecycle.inconsistencyresolution.sideeffecttype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.SideEffectType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonConformantTransition;

/**
 * The side effect type to describe that a state transition for an object does not 
 * match the life cycle constraints for that object.
 */
public class SideEffectType_InducedNonConformantTransition extends
		SideEffectType {

	/**
	 * Passes false as the last argument, where SideEffectType_ResolvedNonConformantTransition
	 * passes true for the same inconsistency type, so both types share
	 * InconsistencyType_NonConformantTransition.
	 */
	public SideEffectType_InducedNonConformantTransition() {
		super("Induced non-conformant transition", new InconsistencyType_NonConformantTransition(),false);
	}

}
