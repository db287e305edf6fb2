/*
 * Strategy type for adding a state to an action's output states; both pairings use a
 * target-matching condition built with true, leading either to converting outgoing control flow
 * into data flow or to inserting an action after.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionStrategyType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SameActionTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.ResolutionType_ConvertOutgoingControlFlowIntoDataFlow;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.ResolutionType_PostInsertAction;

public class ResolutionStrategyType_AddStateToOutputStates extends ResolutionStrategyType {

	public ResolutionStrategyType_AddStateToOutputStates(boolean addFirstOutputState) {
		super("Add a state to output states");
		// Only this resolution type receives addFirstOutputState; the post-insert one is built
		// without it.
		canbeAppliedBy.put(new Condition_SameActionTarget(true), new ResolutionType_ConvertOutgoingControlFlowIntoDataFlow(addFirstOutputState));
		canbeAppliedBy.put(new Condition_SameActionTarget(true), new ResolutionType_PostInsertAction());
	}

}
