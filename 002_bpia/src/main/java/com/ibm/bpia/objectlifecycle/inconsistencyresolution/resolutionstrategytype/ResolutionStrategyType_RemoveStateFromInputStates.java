/*
 * Strategy type for removing a single input state, applied under a source-matching condition built
 * without arguments, unlike the add strategies' flagged one, by removing that state from the data
 * flow.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutionstrategytype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionStrategyType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_SameActionSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.ResolutionType_RemoveInputStateFromDataFlow;

public class ResolutionStrategyType_RemoveStateFromInputStates extends ResolutionStrategyType {

	public ResolutionStrategyType_RemoveStateFromInputStates() {
		super("Remove a state from input states");
		canbeAppliedBy.put(new Condition_SameActionSource(), new ResolutionType_RemoveInputStateFromDataFlow());
	}

}
