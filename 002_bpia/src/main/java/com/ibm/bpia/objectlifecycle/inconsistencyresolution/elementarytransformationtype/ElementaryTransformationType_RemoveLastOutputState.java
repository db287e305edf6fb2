/*
 * Defines the transformation type for removing the last output state. It maps
 * Condition_TOnlyOutputAndSInInput to CCMSideEffectType_AddLastState, mirroring the input-side
 * type, which adds a first state.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ElementaryTransformationType;

public class ElementaryTransformationType_RemoveLastOutputState
		extends ElementaryTransformationType {

	public ElementaryTransformationType_RemoveLastOutputState() {
		super("Remove last output state");
				
		// A new map is created here so that the single entry belongs to this instance.
		inducedCCMSideEffects = new java.util.HashMap<>();
		
		inducedCCMSideEffects.put(new com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_TOnlyOutputAndSInInput(),
				new com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype.CCMSideEffectType_AddLastState());
	}

}
