/*
 * Defines the transformation type for adding a node. Its inducedCCMSideEffects map holds three
 * condition-to-side-effect pairs, mapping the first-state, last-state and transition conditions to
 * the matching add side effects. ElementaryTransformationType_RemoveExistingNode uses the same
 * three condition classes with the remove counterparts.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ElementaryTransformationType;

public class ElementaryTransformationType_AddNewNode
		extends ElementaryTransformationType {
	public ElementaryTransformationType_AddNewNode() {
		super("Add a new node");
		
		// Because this is a HashMap, the order of the three puts below does not set any iteration
		// order over the entries. Code that reads the map must not rely on it.
		inducedCCMSideEffects = new java.util.HashMap<>();
		
		inducedCCMSideEffects.put(new com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_ChangeNodeInducingFirstState(),
				new com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype.CCMSideEffectType_AddFirstState());
		// Each key is a new condition instance, so the three entries stay separate as long as the
		// condition classes differ.
		inducedCCMSideEffects.put(new com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_ChangeNodeInducingLastState(),
				new com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype.CCMSideEffectType_AddLastState());
		inducedCCMSideEffects.put(new com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_ChangeNodeInducingTransition(),
				new com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype.CCMSideEffectType_AddInducedTransition());
	}
}
