/*
 * Defines a transformation type labelled "Remove state from process output". It maps
 * Condition_SameActionSource, built without arguments, to CCMSideEffectType_RemoveLastState.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ElementaryTransformationType;

public class ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode
		extends ElementaryTransformationType {
	public ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode() {
		super("Remove state from process output");
		
		inducedCCMSideEffects = new java.util.HashMap<>();
		
		// The add counterpart constructs this condition with true and maps it to
		// CCMSideEffectType_AddLastState, while this type uses the no-argument form.
		inducedCCMSideEffects.put(new com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SameActionSource(),
				new com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype.CCMSideEffectType_RemoveLastState());
	}

}
