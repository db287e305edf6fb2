package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomSource;

/**
 * 
 * 
 * This condition is triggered if the current context with custom source has its action with zero outputs
 * 
 *
 */
public class Condition_EmptyOutputCustomSource extends Condition_EmptyOutput {

	public Condition_EmptyOutputCustomSource(){
		super(new Context_ActionCustomSource("",""));
	}
	
	/**
	 * Return true if the current context with custom source has its action with zero outputs
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public boolean check(Context previousContext, Context nextContext, Model model) {
		
		// SameSource runs first and short-circuits before the model is queried for outputs.
		if (  (new Condition_SameSource().check(previousContext,nextContext, model)) && (super.check(previousContext, nextContext, model)))
		{
			return true;
		}
		
		return false;
	}

}
