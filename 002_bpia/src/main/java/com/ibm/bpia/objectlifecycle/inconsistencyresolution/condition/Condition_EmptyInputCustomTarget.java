package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomTarget;

/**
 * 
 * 
 * This condition satisfies if the current context with customized target has its action with zero inputs
 * 
 *
 */
public class Condition_EmptyInputCustomTarget extends Condition_EmptyInput {

	public Condition_EmptyInputCustomTarget() {
		super(new Context_ActionCustomTarget("",""));
	}
	
	/**
	 * Returns true if the current context with customized target has its action with zero inputs
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public boolean check(Context previousContext, Context nextContext, Model model) {
		
		// SameTarget runs first and short-circuits before the model is queried for inputs.
		if (  (new Condition_SameTarget().check(previousContext,nextContext, model)) && (super.check(previousContext, nextContext, model)))
		{
			return true;
		}
		
		return false;
	}
}
