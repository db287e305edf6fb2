/*
 * Defines a transformation type labelled "Add state to process output". It maps one condition,
 * Condition_SameActionSource built with true, to CCMSideEffectType_AddLastState.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ElementaryTransformationType;

public class ElementaryTransformationType_AddStateToProcessOutputOrFinalNode
		extends ElementaryTransformationType {
	public ElementaryTransformationType_AddStateToProcessOutputOrFinalNode() {
		super("Add state to process output");
		
		inducedCCMSideEffects = new java.util.HashMap<>();
		
		// The matching removal type builds Condition_SameActionSource without an argument, so the
		// two types use different variants of this condition.
		inducedCCMSideEffects.put(new com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SameActionSource(true),
				new com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype.CCMSideEffectType_AddLastState());
	}

}
