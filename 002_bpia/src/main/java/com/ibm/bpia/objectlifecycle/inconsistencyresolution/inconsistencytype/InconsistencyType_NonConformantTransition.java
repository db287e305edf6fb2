/*
 * Describes a transition that the process model induces but the object life cycle lacks, costed at
 * 2 like the other non-conformant types. It offers only removal strategies: a source-matching
 * condition leads to dropping one or all input states, and a target-matching condition leads to
 * dropping one or all output states.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SameActionSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SameActionTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype.ResolutionStrategyType_RemoveAllStatesFromInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype.ResolutionStrategyType_RemoveAllStatesFromOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype.ResolutionStrategyType_RemoveStateFromInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype.ResolutionStrategyType_RemoveStateFromOutputStates;

public class InconsistencyType_NonConformantTransition extends InconsistencyType {

	public InconsistencyType_NonConformantTransition() {
		super("Non-conformant transition");
		description = "A transition induced in the process model is not defined in the object life cycle.";
		cost = 2;
		// Building a strategy here also builds its resolution types, so constructing this class
		// creates the whole condition, strategy and resolution chain at once.
		canBeResolvedBy.put(new Condition_SameActionSource(), new ResolutionStrategyType_RemoveStateFromInputStates());
		canBeResolvedBy.put(new Condition_SameActionSource(), new ResolutionStrategyType_RemoveAllStatesFromInputStates());
		canBeResolvedBy.put(new Condition_SameActionTarget(), new ResolutionStrategyType_RemoveStateFromOutputStates());
		canBeResolvedBy.put(new Condition_SameActionTarget(), new ResolutionStrategyType_RemoveAllStatesFromOutputStates());
	}

}
