/*
 * Describes a final transition in the object life cycle that the process model never covers, with
 * cost 1, below the non-conformant types' 2. Its three pairings use a custom-source empty-output
 * condition to add an input state, a source-matching condition to remove all output states, and a
 * dedicated non-covered condition to add an output state.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_AddOutputForNonCoveredInconsistency;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_EmptyOutputCustomSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SameActionSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype.ResolutionStrategyType_AddStateToInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype.ResolutionStrategyType_AddStateToOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype.ResolutionStrategyType_RemoveAllStatesFromOutputStates;

public class InconsistencyType_NonCoveredFinalState extends InconsistencyType {

	public InconsistencyType_NonCoveredFinalState() {
		super("Non-covered final transition");
		cost = 1;
		description = "The object life cycle contains a final transition that is not covered in the process model.";
		// Both add strategies get true, which reaches their control-flow-to-data-flow resolution
		// type as its add-first-state flag.
		canBeResolvedBy.put(new Condition_EmptyOutputCustomSource(), new ResolutionStrategyType_AddStateToInputStates(true));
		canBeResolvedBy.put(new Condition_SameActionSource(), new ResolutionStrategyType_RemoveAllStatesFromOutputStates());
		canBeResolvedBy.put(new Condition_AddOutputForNonCoveredInconsistency(), new ResolutionStrategyType_AddStateToOutputStates(true));
	}

}
