/*
 * Defines the transformation type for removing the last input state. It maps
 * Condition_SOnlyInputAndTInOutput to CCMSideEffectType_AddFirstState, so removing an input state
 * can call for adding a first state.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ElementaryTransformationType;

public class ElementaryTransformationType_RemoveLastInputState
		extends ElementaryTransformationType {

	public ElementaryTransformationType_RemoveLastInputState() {
		super("Remove last input state");
		
		// A new map is created here so that the single entry belongs to this instance.
		inducedCCMSideEffects = new java.util.HashMap<>();
		
		inducedCCMSideEffects.put(new com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SOnlyInputAndTInOutput(),
				new com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype.CCMSideEffectType_AddFirstState());
	}

}
