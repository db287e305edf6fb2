/*
 * Defines the transformation type for removing a state from input states. It maps two conditions
 * to side effects: Condition_SameActionSourceTarget to CCMSideEffectType_RemoveInducedTransition,
 * and Condition_EmptyOutputForRemoveLastState to CCMSideEffectType_RemoveLastState.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ElementaryTransformationType;

public class ElementaryTransformationType_RemoveStateFromInputStates
		extends ElementaryTransformationType {
	public ElementaryTransformationType_RemoveStateFromInputStates() {
		super("Remove a state from input states");
		
		inducedCCMSideEffects = new java.util.HashMap<>();
		
		// The output-states removal type uses the same condition class and the same side effect
		// for this entry. Only the second entry differs between the two types.
		inducedCCMSideEffects.put(new com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SameActionSourceTarget(),
				new com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype.CCMSideEffectType_RemoveInducedTransition());
		// This entry is independent of the one above, and the HashMap gives no order between the
		// two.
		inducedCCMSideEffects.put(new com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_EmptyOutputForRemoveLastState(),
				new com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype.CCMSideEffectType_RemoveLastState());
	}
}
