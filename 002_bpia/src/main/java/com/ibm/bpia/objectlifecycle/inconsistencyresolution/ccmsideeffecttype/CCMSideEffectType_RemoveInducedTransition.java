/*
 * Applies the "Remove Induced Transition" change to a BPM object lifecycle model. The constructor
 * registers two condition-to-side-effect pairs in the inherited inducedSideEffects map. apply
 * removes the transition that the context's action makes from its source state to its target state
 * for the context's process model. Only a lifecycle model paired with a context carrying both
 * states is affected; other inputs return without effect.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.CCMSideEffectType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_InducedNonCoveredTransition;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_ResolvedNonConformantTransition;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.BPM_OLC_Context;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.sideeffecttype.SideEffectType_InducedNonCoveredTransition;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.sideeffecttype.SideEffectType_ResolvedNonConformantTransition;

import java.util.HashMap;

public class CCMSideEffectType_RemoveInducedTransition extends CCMSideEffectType{
	   
    public CCMSideEffectType_RemoveInducedTransition() {
    	super("Remove Induced Transition");
    	// A new map replaces the superclass one, so only these two pairs are registered for this
    	// change.
    	inducedSideEffects = new HashMap<>();
    	inducedSideEffects.put(new Condition_ResolvedNonConformantTransition(), new SideEffectType_ResolvedNonConformantTransition());
    	inducedSideEffects.put(new Condition_InducedNonCoveredTransition(), new SideEffectType_InducedNonCoveredTransition());
    }

	@Override
	public void apply(Context context, Model model) {
		// Any non-lifecycle model or context ends the call before the casts, leaving the model
		// unchanged.
		if (!(model instanceof BPM_OLC_Model && context instanceof BPM_OLC_Context)) {
			return;
		}
		
		BPM_OLC_Model bpmOLCModel = (BPM_OLC_Model) model;
		BPM_OLC_Context bpmOLCContext = (BPM_OLC_Context) context;
		
		String processModel = bpmOLCContext.getProcessModel();
		String action = "";
		String srcState = "";
		String tgtState = "";
		
		// The transition is named by both end states, so only the source-target context is
		// accepted.
		if (bpmOLCContext instanceof Context_ActionSourceTarget) {
			action = ((Context_ActionSourceTarget) bpmOLCContext).getAction();
			srcState = ((Context_ActionSourceTarget) bpmOLCContext).getSrcState();
			tgtState = ((Context_ActionSourceTarget) bpmOLCContext).getTgtState();
		} else {
			return;
		}
				
		// Uses the same action, source, target, process-model order as addInducedTransition, so a
		// removal built from the same context targets the transition that the add created.
		bpmOLCModel.getObjectStateInfoForProcessesForObject(bpmOLCContext.getObjectType()).removeInducedTransition(action, srcState, tgtState, processModel);
	}

}
