/*
 * Describes an object being created or received in a state the object life cycle forbids, with
 * cost 2 and condition-to-strategy pairings that serve as possible repairs. Two pairings key on
 * the action target and strip output states; one keys on the action alone and adds an input state.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SameAction;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SameActionTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype.ResolutionStrategyType_AddStateToInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype.ResolutionStrategyType_RemoveAllStatesFromOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype.ResolutionStrategyType_RemoveStateFromOutputStates;

public class InconsistencyType_NonConformantFirstState extends InconsistencyType {

	public InconsistencyType_NonConformantFirstState() {
		super("Non-conformant initial transition");
		cost = 2;
		description = "An object is created or received in an illegal state with respect to the object life cycle.";
		canBeResolvedBy.put(new Condition_SameActionTarget(), new ResolutionStrategyType_RemoveStateFromOutputStates());
		canBeResolvedBy.put(new Condition_SameActionTarget(), new ResolutionStrategyType_RemoveAllStatesFromOutputStates());
		// The true flag reaches only the incoming control-flow conversion, as its
		// addFirstInputState argument.
		canBeResolvedBy.put(new Condition_SameAction(), new ResolutionStrategyType_AddStateToInputStates(true));
	}

}
