/*
 * Describes an initial transition in the object life cycle that the process model never covers,
 * with cost 1. It mirrors the non-covered final type with inputs and outputs swapped: an
 * empty-input custom-target condition leads to adding an output state, a target-matching condition
 * to removing all input states, and a dedicated non-covered condition to adding an input state.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_AddInputForNonCoveredInconsistency;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_EmptyInputCustomTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SameActionTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype.ResolutionStrategyType_AddStateToInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype.ResolutionStrategyType_AddStateToOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype.ResolutionStrategyType_RemoveAllStatesFromInputStates;

public class InconsistencyType_NonCoveredInitialState extends InconsistencyType {

	public InconsistencyType_NonCoveredInitialState() {
		super("Non-covered initial transition");
		cost = 1;
		description = "The object life cycle contains an intial transition that is not covered in the process model.";
		// The true arguments reach the control-flow-to-data-flow resolution types as their
		// add-first-state flags.
		canBeResolvedBy.put(new Condition_EmptyInputCustomTarget(), new ResolutionStrategyType_AddStateToOutputStates(true));
		canBeResolvedBy.put(new Condition_SameActionTarget(), new ResolutionStrategyType_RemoveAllStatesFromInputStates());
		canBeResolvedBy.put(new Condition_AddInputForNonCoveredInconsistency(), new ResolutionStrategyType_AddStateToInputStates(true));
	}

}
