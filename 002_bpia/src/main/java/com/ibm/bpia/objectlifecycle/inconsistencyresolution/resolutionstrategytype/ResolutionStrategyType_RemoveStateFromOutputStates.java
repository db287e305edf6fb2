/*
 * Strategy type for removing a single output state, applied under a target-matching condition
 * built without arguments, unlike the add strategies' flagged one, by removing that state from the
 * data flow.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionStrategyType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SameActionTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.ResolutionType_RemoveOutputStateFromDataFlow;

public class ResolutionStrategyType_RemoveStateFromOutputStates extends ResolutionStrategyType {

	public ResolutionStrategyType_RemoveStateFromOutputStates() {
		super("Remove a state from output states");
		canbeAppliedBy.put(new Condition_SameActionTarget(), new ResolutionType_RemoveOutputStateFromDataFlow());
	}

}
