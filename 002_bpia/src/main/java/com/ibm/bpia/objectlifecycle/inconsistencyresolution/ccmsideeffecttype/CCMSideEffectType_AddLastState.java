/*
 * Applies the "Add Last State" change to a BPM object lifecycle model and registers the side
 * effects it can induce. The constructor puts two condition-to-side-effect pairs into the
 * inherited inducedSideEffects map. apply confirms that the model and context are the
 * lifecycle-specific types and takes the action and source state from the context. It then calls
 * addLastState on the state info for the context's object type, together with the process model.
 * Inputs of other types change nothing.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.CCMSideEffectType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_InducedNonConformantFinalState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_ResolvedNonCoveredFinalState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.BPM_OLC_Context;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.sideeffecttype.SideEffectType_InducedNonConformantLastState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.sideeffecttype.SideEffectType_ResolvedNonCoveredFinalState;

import java.util.HashMap;

public class CCMSideEffectType_AddLastState extends CCMSideEffectType{
	   
    public CCMSideEffectType_AddLastState() {
    	super("Add Last State");
    	// A new map replaces any inherited one, so only the two pairs below are registered for
    	// this change type.
    	inducedSideEffects = new HashMap<>();
    	inducedSideEffects.put(new Condition_ResolvedNonCoveredFinalState(), new SideEffectType_ResolvedNonCoveredFinalState());
    	inducedSideEffects.put(new Condition_InducedNonConformantFinalState(), new SideEffectType_InducedNonConformantLastState());
    }

	@Override
	public void apply(Context context, Model model) {
		// Non-lifecycle models or contexts make the call a silent no-op instead of a cast failure.
		if (!(model instanceof BPM_OLC_Model && context instanceof BPM_OLC_Context)) {
			return;
		}
		
		BPM_OLC_Model bpmOLCModel = (BPM_OLC_Model) model;
		BPM_OLC_Context bpmOLCContext = (BPM_OLC_Context) context;
		
		String processModel = bpmOLCContext.getProcessModel();
		String action = "";
		String srcState = "";
				
		// Both context kinds that carry a source state qualify; for a source-target context only
		// the source is read, and its target is ignored.
		if (bpmOLCContext instanceof Context_ActionSourceTarget) {
			action = ((Context_ActionSourceTarget) bpmOLCContext).getAction();
			srcState = ((Context_ActionSourceTarget) bpmOLCContext).getSrcState();
		} else if (bpmOLCContext instanceof Context_ActionSource) {
			action = ((Context_ActionSource) bpmOLCContext).getAction();
			srcState = ((Context_ActionSource) bpmOLCContext).getSrcState();
		} else {
			// A context without a source state, such as a target-only one, names no state to add
			// as last, so the method stops.
			return;
		}
		
		// The argument order is state, action, process model, the same order addFirstState uses.
		bpmOLCModel.getObjectStateInfoForProcessesForObject(bpmOLCContext.getObjectType()).addLastState(srcState, action, processModel);
	}
}
