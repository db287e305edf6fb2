package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.BPM_OLC_Context;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Action;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;

/**
 * 
 * 
 * This condition satisfies if the current context's action has no input.
 * 
 * It checks if the previous context has the same action as the next context
 * and the action has no input states.
 * 
 *
 */
public class Condition_EmptyInput extends BPM_OLC_Condition {
	
	/**
	 * By default the next context type is an action-target context. Subclasses pass their own type
	 * through the other constructor.
	 */
	public Condition_EmptyInput() {
		super(new Context_ActionTarget("",""));
	}
	
	public Condition_EmptyInput(Context contextType) {
		super(contextType);
	}

	/**
	 * Returns true if the current context's action has no input.
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public boolean check(Context previousContext, Context nextContext, Model model) {
		String action = "";
		if (nextContext instanceof Context_Action) {
			action = ((Context_Action) nextContext).getAction();
			if (model instanceof BPM_OLC_Model) {
				// The process model and object type used for the lookup come from the next
				// context, so it must be a BPM_OLC_Context.
				if(!(nextContext instanceof BPM_OLC_Context))return false;
				BPM_OLC_Model bpm_olc_model = (BPM_OLC_Model) model;
				// The action match is evaluated first, so the model is queried only when both
				// contexts name the same action.
				if(new Condition_SameAction().check(previousContext, nextContext, model) && emptyInput(action,  (BPM_OLC_Context) nextContext, bpm_olc_model)) return true;
			}
		}
		return false;
	}
	
	/*
	 * satisfies only if the current context's action has no input.
	 */
	private boolean emptyInput(String action, BPM_OLC_Context context, BPM_OLC_Model model){
		// The set returned by the model must not be null. Only an empty set counts as no input.
		if(model.getInputStates(context.getProcessModel(), action, context.getObjectType()).size() == 0) return true;
		
		return false;
	}
}
