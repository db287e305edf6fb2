/*
 * Describes an object ending the process in a state the object life cycle forbids, mirroring the
 * initial-transition type with cost 2. Two pairings key on the action source and strip input
 * states; one keys on the action alone and adds an output state.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SameAction;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SameActionSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype.ResolutionStrategyType_AddStateToOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype.ResolutionStrategyType_RemoveAllStatesFromInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype.ResolutionStrategyType_RemoveStateFromInputStates;

public class InconsistencyType_NonConformantLastState extends InconsistencyType {

	public InconsistencyType_NonConformantLastState() {
		super("Non-conformant final transition");
		cost = 2;
		description = "An object reaches an illegal last state in the process with respect to the object life cycle.";
		canBeResolvedBy.put(new Condition_SameActionSource(), new ResolutionStrategyType_RemoveStateFromInputStates());
		canBeResolvedBy.put(new Condition_SameActionSource(), new ResolutionStrategyType_RemoveAllStatesFromInputStates());
		// The true flag reaches only the outgoing control-flow conversion, as its
		// addFirstOutputState argument; the post-insert resolution is built without it.
		canBeResolvedBy.put(new Condition_SameAction(), new ResolutionStrategyType_AddStateToOutputStates(true));
	}

}
