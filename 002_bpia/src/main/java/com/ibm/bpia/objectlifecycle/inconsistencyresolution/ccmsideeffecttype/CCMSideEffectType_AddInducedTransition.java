/*
 * Applies the "Add Induced Transition" change to a BPM object lifecycle model. The constructor
 * registers two condition-to-side-effect pairs in the inherited inducedSideEffects map. apply adds
 * a transition, labelled with the context's action, from its source state to its target state for
 * the context's process model. Only a lifecycle model paired with a context carrying both states
 * is changed; every other input returns without effect.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.CCMSideEffectType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_InducedNonConformantTransition;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_ResolvedNonCoveredTransition;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.BPM_OLC_Context;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.sideeffecttype.SideEffectType_InducedNonConformantTransition;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.sideeffecttype.SideEffectType_ResolvedNonCoveredTransition;

import java.util.HashMap;

public class CCMSideEffectType_AddInducedTransition extends CCMSideEffectType{
	   
    public CCMSideEffectType_AddInducedTransition() {
    	super("Add Induced Transition");
    	// Replaces the superclass map, so these two pairs are the only side effects registered for
    	// this change.
    	inducedSideEffects = new HashMap<>();
    	inducedSideEffects.put(new Condition_ResolvedNonCoveredTransition(), new SideEffectType_ResolvedNonCoveredTransition());
    	inducedSideEffects.put(new Condition_InducedNonConformantTransition(), new SideEffectType_InducedNonConformantTransition());
    }

	@Override
	public void apply(Context context, Model model) {
		// Returns quietly when either argument is not lifecycle-specific, since the casts below
		// would otherwise fail.
		if (!(model instanceof BPM_OLC_Model && context instanceof BPM_OLC_Context)) {
			return;
		}
		
		BPM_OLC_Model bpmOLCModel = (BPM_OLC_Model) model;
		BPM_OLC_Context bpmOLCContext = (BPM_OLC_Context) context;
		
		String processModel = bpmOLCContext.getProcessModel();
		String action = "";
		String srcState = "";
		String tgtState = "";
		
		// A transition needs both ends, so unlike the first- and last-state types, single-ended
		// contexts are not accepted here.
		if (bpmOLCContext instanceof Context_ActionSourceTarget) {
			action = ((Context_ActionSourceTarget) bpmOLCContext).getAction();
			srcState = ((Context_ActionSourceTarget) bpmOLCContext).getSrcState();
			tgtState = ((Context_ActionSourceTarget) bpmOLCContext).getTgtState();
		} else {
			return;
		}
				
		// Arguments go as action, source, target, process model; this differs from the state-level
		// methods, which take the state before the action.
		bpmOLCModel.getObjectStateInfoForProcessesForObject(bpmOLCContext.getObjectType()).addInducedTransition(action, srcState, tgtState, processModel);
	}
}
