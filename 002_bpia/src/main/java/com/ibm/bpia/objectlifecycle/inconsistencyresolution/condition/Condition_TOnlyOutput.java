/*
 * Tests whether the action named by the next context has exactly one output state in the model,
 * for that context's process model and object type. Both the context and the model must be the
 * lifecycle-specific subtypes, or the check fails.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.BPM_OLC_Context;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Action;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;

/**
* This class is for TOnlyOutput condition of inconsistency resolution framework.
*/
public class Condition_TOnlyOutput extends BPM_OLC_Condition {

	public Condition_TOnlyOutput() {
		super(new Context_ActionTarget("", ""));
	}
	
	public boolean check(Context previousContext, Context nextContext, Model model) {
		String action = "";
		// The previous context is ignored. A next context that carries no action gives false.
		if (nextContext instanceof Context_Action) {
			action = ((Context_Action)nextContext).getAction();
			if (model instanceof BPM_OLC_Model && nextContext instanceof BPM_OLC_Context) {
				BPM_OLC_Model bpm_olc_model = (BPM_OLC_Model)model;
				return onlyOutput(action, (BPM_OLC_Context)nextContext, bpm_olc_model);
			}
			else
				return false;
		}
		else
			return false;
	}
	
	private boolean onlyOutput(String action, BPM_OLC_Context context, BPM_OLC_Model model) {
		// The count must be exactly one, not at least one. Zero output states and two or more both
		// give false.
		if(model.getOutputStates(context.getProcessModel(), action, context.getObjectType()).size() == 1)
			return true;
		else return false;
	}

}
