/*
 * Defines the transformation type for adding a state to process input. It maps a single condition,
 * Condition_SameActionTarget built with true, to CCMSideEffectType_AddFirstState.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ElementaryTransformationType;

public class ElementaryTransformationType_AddStateToProcessInput
		extends ElementaryTransformationType {
	public ElementaryTransformationType_AddStateToProcessInput() {
		super("Add state to process input");
		
		inducedCCMSideEffects = new java.util.HashMap<>();
		
		// The removal counterpart, ElementaryTransformationType_RemoveStateFromProcessInput,
		// builds this condition with the no-argument constructor instead of passing true.
		inducedCCMSideEffects.put(new com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SameActionTarget(true),
				new com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype.CCMSideEffectType_AddFirstState());
	}

}
