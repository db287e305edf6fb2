/*
 * Defines the transformation type for removing a state from process input. It maps
 * Condition_SameActionTarget, built without arguments, to CCMSideEffectType_RemoveFirstState.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ElementaryTransformationType;

public class ElementaryTransformationType_RemoveStateFromProcessInput
		extends ElementaryTransformationType {
	public ElementaryTransformationType_RemoveStateFromProcessInput() {
		super("Remove state from process input");
		
		inducedCCMSideEffects = new java.util.HashMap<>();
		
		// The add counterpart passes true to this same condition class, while removal uses the
		// no-argument form.
		inducedCCMSideEffects.put(new com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SameActionTarget(),
				new com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype.CCMSideEffectType_RemoveFirstState());
	}

}
