/*
 * Decides whether the model's resolver already holds a coverage inconsistency for the next
 * context. Models that are not BPM_OLC_Model, and contexts failing checkObjectTypeAndProcessModel,
 * give false. Otherwise the class of the next context selects one of three non-covered types:
 * transition, final state or initial state. A non-null result from the resolver means that
 * inconsistency exists.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Source;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_SourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Target;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonCoveredFinalState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonCoveredInitialState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonCoveredTransition;

public class Condition_ExistingCoverageInconsistency extends BPM_OLC_Condition {
	
	public Condition_ExistingCoverageInconsistency() {
		super(new Context_SourceTarget(""));
	}

	@Override
	public boolean check(Context previousContext, Context nextContext, Model model) {
		// This test runs before the cast, so the cast after the guards cannot fail.
		if (!(model instanceof BPM_OLC_Model)) {
			return false;
		} else if (!this.checkObjectTypeAndProcessModel(previousContext, nextContext)) {
			return false;
		}
		BPM_OLC_Model bpm_olc_model = (BPM_OLC_Model) model;
		
		//Look up the coverage inconsistency matching the kind of the next context.
		if(nextContext instanceof Context_SourceTarget) {
			// The first matching branch decides the single lookup. Unlike the conformance check,
			// there is no second lookup with an "Unknown" action.
			Inconsistency inconsistency = bpm_olc_model.getResolver().getInconsistency(new InconsistencyType_NonCoveredTransition(), nextContext);
			if (inconsistency != null) {
				return true;
			}
		} else if(nextContext instanceof Context_Source) {
			Inconsistency inconsistency = bpm_olc_model.getResolver().getInconsistency(new InconsistencyType_NonCoveredFinalState(), nextContext);
			if (inconsistency != null) {
				return true;
			}
		} else if(nextContext instanceof Context_Target) {
			Inconsistency inconsistency = bpm_olc_model.getResolver().getInconsistency(new InconsistencyType_NonCoveredInitialState(), nextContext);
			if (inconsistency != null) {
				return true;
			}
		}
		// This is also reached when the next context matches none of the three kinds.
		return false;
	}
}
