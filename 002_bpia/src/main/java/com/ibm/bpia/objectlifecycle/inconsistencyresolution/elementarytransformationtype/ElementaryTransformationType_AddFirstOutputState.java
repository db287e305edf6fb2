/*
 * Defines a transformation type that fills inducedCCMSideEffects with one pair:
 * Condition_SInInputAndEmptyOutput mapped to CCMSideEffectType_RemoveLastState. It mirrors the
 * input-side type, which pairs an empty-input condition with removing the first state.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ElementaryTransformationType;

public class ElementaryTransformationType_AddFirstOutputState
		extends ElementaryTransformationType {
	public ElementaryTransformationType_AddFirstOutputState() {
		super("Add the first state in output states");
		
		// The map must exist before the put below. Assigning a new one here gives this instance
		// its own map.
		inducedCCMSideEffects = new java.util.HashMap<>();
		
		inducedCCMSideEffects.put(new com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SInInputAndEmptyOutput(),
				new com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype.CCMSideEffectType_RemoveLastState());
	}
}
