/*
 * Strategy type for removing every output state of an action, applied under an action-matching
 * condition by turning the outgoing data flow back into control flow, the opposite direction of
 * the conversion used when adding output states.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionStrategyType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SameAction;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.ResolutionType_ConvertOutgoingDataFlowIntoControlFlow;

public class ResolutionStrategyType_RemoveAllStatesFromOutputStates extends ResolutionStrategyType {

	public ResolutionStrategyType_RemoveAllStatesFromOutputStates() {
		super("Remove all states from output states");
		canbeAppliedBy.put(new Condition_SameAction(), new ResolutionType_ConvertOutgoingDataFlowIntoControlFlow());
	}

}
