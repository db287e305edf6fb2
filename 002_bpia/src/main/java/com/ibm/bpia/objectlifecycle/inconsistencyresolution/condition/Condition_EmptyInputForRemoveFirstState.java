package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;

/**
 * 
 * 
 * This condition is triggered if the current context has a certain action with the target state, but no inputs.
 * 
 *
 */
public class Condition_EmptyInputForRemoveFirstState extends BPM_OLC_Condition {

	public Condition_EmptyInputForRemoveFirstState() {
		super(new Context_ActionTarget("",""));
	}

	/**
	 * Return true if the current context has a certain action with the target state, but no inputs.
	 * 
	 */
	@Override
	public boolean check(Context previousContext, Context nextContext, Model model) {
		
		
		// A fresh default EmptyInput is used, so the result does not depend on this condition's
		// context type.
		if((new Condition_SameActionTarget().check(previousContext,nextContext,model)) && (new Condition_EmptyInput().check(previousContext, nextContext, model))){
			return true;
		}
		
		return false;
	}

}
