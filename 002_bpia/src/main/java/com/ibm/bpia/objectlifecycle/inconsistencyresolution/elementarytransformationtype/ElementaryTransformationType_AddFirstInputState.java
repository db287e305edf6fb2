/*
 * Defines a transformation type whose constructor passes a display label to the superclass and
 * fills inducedCCMSideEffects with one pair: the condition Condition_TInOutputAndEmptyInput mapped
 * to the CCM side effect type CCMSideEffectType_RemoveFirstState.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ElementaryTransformationType;

public class ElementaryTransformationType_AddFirstInputState
		extends ElementaryTransformationType {
	public ElementaryTransformationType_AddFirstInputState() {
		super("Add the first state in input states");
		
		// A new HashMap is assigned before the put, so the entry goes into a map created for this
		// instance rather than into whatever the field held before.
		inducedCCMSideEffects = new java.util.HashMap<>();
		
		inducedCCMSideEffects.put(new com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_TInOutputAndEmptyInput(),
				new com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype.CCMSideEffectType_RemoveFirstState());
	}

}
