/*
 * Strategy type for adding a state to an action's input states; both pairings use a
 * source-matching condition built with true, leading either to converting incoming control flow
 * into data flow or to inserting an action before.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionStrategyType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SameActionSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.ResolutionType_ConvertIncomingControlFlowIntoDataFlow;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.ResolutionType_PreInsertAction;

public class ResolutionStrategyType_AddStateToInputStates extends ResolutionStrategyType {

	public ResolutionStrategyType_AddStateToInputStates(boolean addFirstInputState) {
		super("Add a state to input states");
		// Only this resolution type receives addFirstInputState; the pre-insert one is built
		// without it.
		canbeAppliedBy.put(new Condition_SameActionSource(true), new ResolutionType_ConvertIncomingControlFlowIntoDataFlow(addFirstInputState));
		canbeAppliedBy.put(new Condition_SameActionSource(true), new ResolutionType_PreInsertAction());
	}

}
