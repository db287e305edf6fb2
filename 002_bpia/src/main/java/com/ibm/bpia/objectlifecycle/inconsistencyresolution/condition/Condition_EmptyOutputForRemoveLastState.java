package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSource;

/**
 * 
 * 
 * This condition is triggered if the current context has a certain action with a lastState, but no outputs.
 * 
 */

public class Condition_EmptyOutputForRemoveLastState extends BPM_OLC_Condition {

	public Condition_EmptyOutputForRemoveLastState(){
		super(new Context_ActionSource("",""));
	}
	
	/**
	 * Return true if the current context has a certain action with a lastState, but no outputs.
	 * 
	 */
	@Override
	public boolean check(Context previousContext, Context nextContext, Model model) {
		
		// A fresh default EmptyOutput is used, so the result does not depend on this condition's
		// context type.
		if((new Condition_SameActionSource().check(previousContext,nextContext, model)) && (new Condition_EmptyOutput().check(previousContext, nextContext, model))){
			return true;
		}
		
		return false;
	}

}
