/*
 * Decides whether the model's resolver already holds a conformance inconsistency for the next
 * context. The method returns false for models that are not BPM_OLC_Model, and for contexts that
 * fail checkObjectTypeAndProcessModel. Otherwise the class of the next context picks one
 * non-conformant type: transition, last state or first state. A non-null result from the resolver
 * means the inconsistency exists. Target-only contexts get a second lookup with the action set to
 * "Unknown".
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonConformantFirstState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonConformantLastState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonConformantTransition;

public class Condition_ExistingConformanceInconsistency extends BPM_OLC_Condition {
	
	public Condition_ExistingConformanceInconsistency() {
		super(new Context_ActionSourceTarget("", ""));
	}

	@Override
	public boolean check(Context previousContext, Context nextContext, Model model) {
		// The model type is tested before the cast below, so a foreign model gives false rather
		// than a ClassCastException.
		if (!(model instanceof BPM_OLC_Model)) {
			return false;
		} else if (!this.checkObjectTypeAndProcessModel(previousContext, nextContext)) {
			return false;
		}
		BPM_OLC_Model bpm_olc_model = (BPM_OLC_Model) model;
		
		//Look up the conformance inconsistency matching the kind of the next context.
		if(nextContext instanceof Context_ActionSourceTarget) {
			// The branches are tried in this order, and the first instanceof that matches decides
			// the only type looked up, so reordering them can change the result.
			Inconsistency inconsistency = bpm_olc_model.getResolver().getInconsistency(new InconsistencyType_NonConformantTransition(), nextContext);
			if (inconsistency != null) {
				return true;
			}
		} else if(nextContext instanceof Context_ActionSource) {
			Inconsistency inconsistency = bpm_olc_model.getResolver().getInconsistency(new InconsistencyType_NonConformantLastState(), nextContext);
			if (inconsistency != null) {
				return true;
			}
		} else if(nextContext instanceof Context_ActionTarget) {
			Inconsistency inconsistency = bpm_olc_model.getResolver().getInconsistency(new InconsistencyType_NonConformantFirstState(), nextContext);
			if (inconsistency != null) {
				return true;
			}
			
			//Also look for a non-conformant first state with the same target state
			//that was reached from an unknown activity.
			Context_ActionTarget nextContextActionTarget = (Context_ActionTarget) nextContext;
			// This copy keeps the object type and target state of the next context, but has an
			// empty second constructor argument and the action "Unknown". A first-state
			// inconsistency recorded under that unknown action is therefore still found.
			Context_ActionTarget unknownActionContext = new Context_ActionTarget(nextContextActionTarget.getObjectType(), "");
			unknownActionContext.setTgtState(nextContextActionTarget.getTgtState());
			unknownActionContext.setAction("Unknown");
			inconsistency = bpm_olc_model.getResolver().getInconsistency(new InconsistencyType_NonConformantFirstState(), unknownActionContext);
			if (inconsistency != null) {
				// This message goes to standard output, and only on this fallback match.
				System.out.println("Non-conformant initial transition from unknown activity was found");
				return true;
			}
		}
		// This is also reached when the next context is none of the three kinds.
		return false;
	}
}
