/*
 * Describes a life-cycle transition that the process model does not cover, with cost 1, repaired
 * only by adding a state on one side of an action.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SameActionSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype.ResolutionStrategyType_AddStateToInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype.ResolutionStrategyType_AddStateToOutputStates;

public class InconsistencyType_NonCoveredTransition extends InconsistencyType {

	public InconsistencyType_NonCoveredTransition() {
		super("Non-covered transition");
		description = "A transition in the object life cycle is not covered by the process model.";
		cost = 1;
		// The flag pairs differ: (true, false) leads to adding an input state and (false, true) to
		// adding an output state, and both strategies get false as their add-first-state flag.
		canBeResolvedBy.put(new Condition_SameActionSourceTarget(true, false), new ResolutionStrategyType_AddStateToInputStates(false));
		canBeResolvedBy.put(new Condition_SameActionSourceTarget(false, true), new ResolutionStrategyType_AddStateToOutputStates(false));
	}

}
