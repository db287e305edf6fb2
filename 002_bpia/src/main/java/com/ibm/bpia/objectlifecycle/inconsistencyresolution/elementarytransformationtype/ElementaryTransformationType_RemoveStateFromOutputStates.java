/*
 * Defines the transformation type for removing a state from output states. It maps
 * Condition_SameActionSourceTarget to CCMSideEffectType_RemoveInducedTransition, and
 * Condition_EmptyInputForRemoveFirstState to CCMSideEffectType_RemoveFirstState.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ElementaryTransformationType;

public class ElementaryTransformationType_RemoveStateFromOutputStates
		extends ElementaryTransformationType {
	public ElementaryTransformationType_RemoveStateFromOutputStates() {
		super("Remove a state from output states");
		
		inducedCCMSideEffects = new java.util.HashMap<>();
		
		inducedCCMSideEffects.put(new com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SameActionSourceTarget(),
				new com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype.CCMSideEffectType_RemoveInducedTransition());
		// This mirrors the input-states removal type, which pairs an empty-output condition with
		// removing the last state. Here an empty-input condition pairs with removing the first
		// state.
		inducedCCMSideEffects.put(new com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_EmptyInputForRemoveFirstState(),
				new com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype.CCMSideEffectType_RemoveFirstState());
	}
}
