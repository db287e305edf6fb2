/*
 * Strategy type for removing every input state of an action, applied under an action-matching
 * condition by turning the incoming data flow back into control flow, the opposite direction of
 * the conversion used when adding input states.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionStrategyType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SameAction;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.ResolutionType_ConvertIncomingDataFlowIntoControlFlow;

public class ResolutionStrategyType_RemoveAllStatesFromInputStates extends ResolutionStrategyType {

	public ResolutionStrategyType_RemoveAllStatesFromInputStates() {
		super("Remove all states from input states");
		canbeAppliedBy.put(new Condition_SameAction(), new ResolutionType_ConvertIncomingDataFlowIntoControlFlow());
	}

}
