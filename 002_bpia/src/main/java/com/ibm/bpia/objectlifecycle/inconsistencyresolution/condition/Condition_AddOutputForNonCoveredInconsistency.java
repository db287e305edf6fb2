package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Source;

import java.util.Set;

/**
 * 
 * This condition satisfies if:
 * <ul>
 * <li>the action of the next context has no output states (Condition_EmptyOutput); </li>
 * <li>the model does have inputs for the same action and object type; and</li>
 * <li>the target state of the next context is the same as the source state of the previous context</li>
 * </ul>
 * 
 *
 */
public class Condition_AddOutputForNonCoveredInconsistency extends Condition_EmptyOutput {

	/**
	 * The next context carries a custom target, so its target state is compared with the previous
	 * source in checkOutput.
	 */
	public Condition_AddOutputForNonCoveredInconsistency() {
		super(new Context_ActionCustomTarget("",""));
	}

	/**
	 * Returns true if:
	 * <ul>
	 * <li>the action of the next context has no output states (Condition_EmptyOutput); </li>
	 * <li>the model does have inputs for the same action and object type; and</li>
	 * <li>the target state of the next context is the same as the source state of the previous context</li>
	 * </ul>
	 */
	@Override
	public boolean check(Context previousContext, Context nextContext, Model model) {
		// The checks short-circuit in order. The model is queried for inputs only after the
		// empty-output and same-action test in super.check has passed.
		if (super.check(previousContext, nextContext, model) 
				&& checkOutput(previousContext, nextContext, model)
				&& checkInput(previousContext, nextContext, model)) {
			return true;
		}
		return false;
	}

	/*
	 * check if action has input
	 */
	private boolean checkInput(Context previousContext, Context nextContext, Model model) {
		// Any model other than BPM_OLC_Model yields false.
		if (nextContext instanceof Context_ActionCustomTarget && model instanceof BPM_OLC_Model) {
			BPM_OLC_Model bpm_olc_model = (BPM_OLC_Model) model;
			Context_ActionCustomTarget nextContextActionCustomTarget = (Context_ActionCustomTarget) nextContext;
			
			//get all the action's inputs
			Set<String> inputStates = bpm_olc_model.getInputStates(nextContextActionCustomTarget.getProcessModel(), nextContextActionCustomTarget.getAction(), nextContextActionCustomTarget.getObjectType());
			
			//if the action has inputs, detect the inconsistency
			if (previousContext instanceof Context_Source) {
				
				// The input set is read from the model before the previous context type is
				// checked, so it must not be null. At least one input state is enough.
				if(inputStates.size()>0) return true;
				else return false;
				
			}
		}
		
		return false;
	}

	/*
	 * check if the target state of the next context is the same as the source state of the previous context
	 */
	private boolean checkOutput(Context previousContext, Context nextContext, Model model){
		
		if(nextContext instanceof Context_ActionCustomTarget){
			Context_ActionCustomTarget nextContextActionCustomTarget = (Context_ActionCustomTarget)nextContext;
			// A null target state on the next context fails instead of matching.
			if(previousContext instanceof Context_Source && nextContextActionCustomTarget.getTgtState()!=null){
				
				// For example, previous source "draft" and next target "draft" give true. Next
				// target "closed" gives false.
				return nextContextActionCustomTarget.getTgtState().equals(((Context_Source)previousContext).getSource());
			}
			
		}
		
		return false;
	}
}
