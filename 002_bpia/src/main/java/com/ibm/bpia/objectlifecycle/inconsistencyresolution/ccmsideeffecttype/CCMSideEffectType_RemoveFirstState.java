/*
 * Applies the "Remove First State" change to a BPM object lifecycle model and registers the side
 * effects this removal can induce. The constructor loads two condition-to-side-effect pairs into
 * the inherited inducedSideEffects map. apply requires lifecycle-specific model and context types
 * and reads the action and target state from the context. It then calls removeFirstState on the
 * state info for the context's object type, with the process model. Any other input returns
 * without touching the model.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.CCMSideEffectType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_InducedNonCoveredInitialState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_ResolvedNonConformantFirstState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.BPM_OLC_Context;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.sideeffecttype.SideEffectType_InducedNonCoveredInitialState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.sideeffecttype.SideEffectType_ResolvedNonConformantFirstState;

import java.util.HashMap;

public class CCMSideEffectType_RemoveFirstState extends CCMSideEffectType{
	   
    public CCMSideEffectType_RemoveFirstState() {
    	super("Remove First State");
    	// A new map overwrites the superclass one, so the two pairs below are the only registered
    	// side effects.
    	inducedSideEffects = new HashMap<>();
    	inducedSideEffects.put(new Condition_ResolvedNonConformantFirstState(), new SideEffectType_ResolvedNonConformantFirstState());
    	inducedSideEffects.put(new Condition_InducedNonCoveredInitialState(), new SideEffectType_InducedNonCoveredInitialState());
    }

	@Override
	public void apply(Context context, Model model) {
		// Mismatched model or context types end the call quietly, so no cast below can fail.
		if (!(model instanceof BPM_OLC_Model && context instanceof BPM_OLC_Context)) {
			return;
		}
		
		BPM_OLC_Model bpmOLCModel = (BPM_OLC_Model) model;
		BPM_OLC_Context bpmOLCContext = (BPM_OLC_Context) context;
		
		String processModel = bpmOLCContext.getProcessModel();
		String action = "";
		String tgtState = "";
		
		// Accepts the same context kinds as the add-first-state change, so an add and a matching
		// remove read their state from the same context field.
		if (bpmOLCContext instanceof Context_ActionSourceTarget) {
			action = ((Context_ActionSourceTarget) bpmOLCContext).getAction();
			tgtState = ((Context_ActionSourceTarget) bpmOLCContext).getTgtState();
		} else if (bpmOLCContext instanceof Context_ActionTarget) {
			action = ((Context_ActionTarget) bpmOLCContext).getAction();
			tgtState = ((Context_ActionTarget) bpmOLCContext).getTgtState();
		} else {
			// Without a target state there is no first state to identify, so nothing is removed.
			return;
		}
		
		// Passes the target state, the action and the process model, mirroring the addFirstState
		// call so that the same context identifies the same entry.
		bpmOLCModel.getObjectStateInfoForProcessesForObject(bpmOLCContext.getObjectType()).removeFirstState(tgtState, action, processModel);
	}	

}
