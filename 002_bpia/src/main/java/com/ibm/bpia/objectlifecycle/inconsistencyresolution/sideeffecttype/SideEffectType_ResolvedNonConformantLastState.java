package com.ibm.bpia.objectlifecycle.inconsistencyresolution.sideeffecttype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.SideEffectType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonConformantLastState;

/**
 * The side effect resolved type to describe that an issue with the last activity of an 
 * object not matching the resource lifecycle has been resolved. 
 */
public class SideEffectType_ResolvedNonConformantLastState extends
		SideEffectType {

	/**
	 * Passes true where SideEffectType_InducedNonConformantLastState passes false for the same
	 * inconsistency type. Both labels say "final state" although the classes say LastState.
	 */
	public SideEffectType_ResolvedNonConformantLastState() {
		super("Resolved non-conformant final state", new InconsistencyType_NonConformantLastState(), true);
	}

}
