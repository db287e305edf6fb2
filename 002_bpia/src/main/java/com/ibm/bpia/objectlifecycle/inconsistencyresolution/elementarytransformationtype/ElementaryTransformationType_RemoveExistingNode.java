/*
 * Defines the transformation type for removing a node. It mirrors
 * ElementaryTransformationType_AddNewNode, using the same three condition classes for first state,
 * last state and transition, but maps each one to the remove side effect instead of the add one.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ElementaryTransformationType;

public class ElementaryTransformationType_RemoveExistingNode
		extends ElementaryTransformationType {
	public ElementaryTransformationType_RemoveExistingNode() {
		super("Remove a node");

		// A new HashMap is assigned before any put. Its iteration order is unspecified, so the
		// order of the three puts below carries no meaning.
		inducedCCMSideEffects = new java.util.HashMap<>();

		inducedCCMSideEffects.put(new com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_ChangeNodeInducingFirstState(),
				new com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype.CCMSideEffectType_RemoveFirstState());
		inducedCCMSideEffects.put(new com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_ChangeNodeInducingLastState(),
				new com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype.CCMSideEffectType_RemoveLastState());
		// A transition condition here leads to CCMSideEffectType_RemoveInducedTransition, where
		// the add-node type leads to CCMSideEffectType_AddInducedTransition.
		inducedCCMSideEffects.put(new com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_ChangeNodeInducingTransition(),
				new com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype.CCMSideEffectType_RemoveInducedTransition());
	}

}
