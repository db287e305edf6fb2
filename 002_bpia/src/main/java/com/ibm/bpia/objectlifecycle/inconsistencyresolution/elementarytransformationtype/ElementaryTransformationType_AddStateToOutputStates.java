/*
 * Defines the transformation type for adding a state to output states. It maps
 * Condition_AddInducedTransition(false) to CCMSideEffectType_AddInducedTransition, and
 * Condition_EmptyInputCustomTarget to CCMSideEffectType_AddFirstState.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ElementaryTransformationType;

public class ElementaryTransformationType_AddStateToOutputStates
		extends ElementaryTransformationType {
	public ElementaryTransformationType_AddStateToOutputStates() {
		super("Add a state to output states");
		
		inducedCCMSideEffects = new java.util.HashMap<>();
		
		// The false argument sets this apart from the input-states type, which passes true to the
		// same condition class.
		inducedCCMSideEffects.put(new com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_AddInducedTransition(false),
				new com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype.CCMSideEffectType_AddInducedTransition());
		// This mirrors the input-states type, where an empty-output condition leads to adding the
		// last state. Here an empty-input condition leads to adding the first state.
		inducedCCMSideEffects.put(new com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_EmptyInputCustomTarget(),
				new com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype.CCMSideEffectType_AddFirstState());
	}
}
