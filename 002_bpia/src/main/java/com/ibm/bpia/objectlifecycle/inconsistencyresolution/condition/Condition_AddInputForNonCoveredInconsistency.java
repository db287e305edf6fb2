package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Target;

import java.util.Set;

/**
 * 
 * This condition satisfies if:
 * <ul>
 * <li>the action of the next context has no input states (Condition_EmptyInput);</li>
 * <li>the model does have outputs for the same action and object type; and</li>
 * <li>the source state of the next context is the same as the target state of the previous context</li>
 * </ul>
 * 
 *
 */
public class Condition_AddInputForNonCoveredInconsistency extends Condition_EmptyInput {

	/**
	 * The next context carries a custom source, so its source state is compared with the previous
	 * target in checkInput.
	 */
	public Condition_AddInputForNonCoveredInconsistency() {
		super(new Context_ActionCustomSource("",""));
	}

	/**
	 * Returns true if:
	 * <ul>
	 * <li>the action of the next context has no input states (Condition_EmptyInput);</li>
	 * <li>the model does have outputs for the same action and object type; and</li>
	 * <li>the source state of the next context is the same as the target state of the previous context</li>
	 * </ul>
	 */
	@Override
	public boolean check(Context previousContext, Context nextContext, Model model) {
		// The checks short-circuit in order. The model is queried for outputs only after the
		// empty-input and same-action test in super.check has passed.
		if (super.check(previousContext, nextContext, model) 
				&& checkOutput(previousContext, nextContext, model)
				&& checkInput(previousContext, nextContext, model))
		{
		
			return true;
		}
		return false;
	}
	
	/*
	 * check if action has output
	 */
	private boolean checkOutput(Context previousContext, Context nextContext, Model model) {
		// Any model other than BPM_OLC_Model yields false.
		if (nextContext instanceof Context_ActionCustomSource && model instanceof BPM_OLC_Model) {
			BPM_OLC_Model bpm_olc_model = (BPM_OLC_Model) model;
			Context_ActionCustomSource nextContextActionCustomSource = (Context_ActionCustomSource) nextContext;
			
			//get all the action's outputs
			Set<String> outputStates = bpm_olc_model.getOutputStates(nextContextActionCustomSource.getProcessModel(), nextContextActionCustomSource.getAction(), nextContextActionCustomSource.getObjectType());
			
			//if the action has outputs, detect the inconsistency
			if (previousContext instanceof Context_Target) {
				
				// The output set is read from the model before the previous context type is
				// checked, so it must not be null. At least one output state is enough.
				if(outputStates.size()>0) return true;
				else return false;
				
			}
		}
		
		return false;
	}
	
	/*
	 * check if the source state of the next context is the same as the target state of the previous context
	 */
	private boolean checkInput(Context previousContext, Context nextContext, Model model) {
		if(nextContext instanceof Context_ActionCustomSource){
				
			Context_ActionCustomSource nextContextActionCustomSource = (Context_ActionCustomSource)nextContext;
			// A null source state on the next context fails instead of matching.
			if(previousContext instanceof Context_Target && nextContextActionCustomSource.getSrcState()!=null){
				
				// For example, previous target "approved" and next source "approved" give true.
				// Next source "draft" gives false.
				return nextContextActionCustomSource.getSrcState().equals(((Context_Target)previousContext).getTarget());
			}
		}
		
		return false;
	}
}
