/*
 * Applies the "Add First State" change to a BPM object lifecycle model and registers the side
 * effects this change can induce. The constructor fills the inherited inducedSideEffects map with
 * two condition-to-side-effect pairs. apply checks that the model and context are the
 * lifecycle-specific types and reads the action and target state from the context. It then passes
 * them, with the process model, to addFirstState on the state info for the context's object type.
 * Any other input leaves the model untouched.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.ccmsideeffecttype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.CCMSideEffectType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_InducedNonConformantInitialState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition.Condition_ResolvedNonCoveredInitialState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.BPM_OLC_Context;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.sideeffecttype.SideEffectType_InducedNonConformantFirstState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.sideeffecttype.SideEffectType_ResolvedNonCoveredInitialState;

import java.util.HashMap;

public class CCMSideEffectType_AddFirstState extends CCMSideEffectType{
	   
    public CCMSideEffectType_AddFirstState() {
    	super("Add First State");
    	// A new map replaces whatever the superclass set, so exactly the two pairs below are
    	// registered for this change type.
    	inducedSideEffects = new HashMap<>();
    	inducedSideEffects.put(new Condition_ResolvedNonCoveredInitialState(), new SideEffectType_ResolvedNonCoveredInitialState());
    	inducedSideEffects.put(new Condition_InducedNonConformantInitialState(), new SideEffectType_InducedNonConformantFirstState());
    }

	@Override
	public void apply(Context context, Model model) {
		// Models or contexts of another kind are ignored rather than rejected, so a mismatched
		// pairing is a silent no-op.
		if (!(model instanceof BPM_OLC_Model && context instanceof BPM_OLC_Context)) {
			return;
		}
		
		BPM_OLC_Model bpmOLCModel = (BPM_OLC_Model) model;
		BPM_OLC_Context bpmOLCContext = (BPM_OLC_Context) context;
		
		String processModel = bpmOLCContext.getProcessModel();
		String action = "";
		String tgtState = "";
		
		// Both context kinds that carry a target state are accepted; a source-target context
		// contributes only its target here, and its source state is not used.
		if (bpmOLCContext instanceof Context_ActionSourceTarget) {
			action = ((Context_ActionSourceTarget) bpmOLCContext).getAction();
			tgtState = ((Context_ActionSourceTarget) bpmOLCContext).getTgtState();
		} else if (bpmOLCContext instanceof Context_ActionTarget) {
			action = ((Context_ActionTarget) bpmOLCContext).getAction();
			tgtState = ((Context_ActionTarget) bpmOLCContext).getTgtState();
		} else {
			// A context without a target state gives no state to add as the first state, so
			// nothing changes.
			return;
		}
		
		bpmOLCModel.getObjectStateInfoForProcessesForObject(bpmOLCContext.getObjectType()).addFirstState(tgtState, action, processModel);
	}
}
