/*
 * Defines the transformation type for adding a state to input states. It pairs two conditions with
 * side effects: an induced-transition condition with CCMSideEffectType_AddInducedTransition, and
 * Condition_EmptyOutputCustomSource with CCMSideEffectType_AddLastState.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ElementaryTransformationType;

public class ElementaryTransformationType_AddStateToInputStates
		extends ElementaryTransformationType {
	public ElementaryTransformationType_AddStateToInputStates() {
		super("Add a state to input states");
		
		inducedCCMSideEffects = new java.util.HashMap<>();
		
		// The true argument is the only difference from the output-states type, which builds
		// Condition_AddInducedTransition with false. Changing it swaps which variant this type
		// uses.
		inducedCCMSideEffects.put(new com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_AddInducedTransition(true),
				new com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype.CCMSideEffectType_AddInducedTransition());
		// This second entry sits beside the first in an unordered HashMap, so neither one is
		// placed ahead of the other.
		inducedCCMSideEffects.put(new com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_EmptyOutputCustomSource(),
				new com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype.CCMSideEffectType_AddLastState());
	}
}
