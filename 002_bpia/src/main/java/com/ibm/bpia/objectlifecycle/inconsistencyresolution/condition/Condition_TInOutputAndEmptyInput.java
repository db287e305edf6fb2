/*
 * Holds when the two contexts share action and target state, as Condition_SameActionTarget judges
 * it, and Condition_EmptyInput also passes for the same three arguments.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceCustomTarget;

/**
* This class is for TInOutputAndEmptyInput condition of inconsistency resolution framework.
*/
public class Condition_TInOutputAndEmptyInput extends BPM_OLC_Condition {

	public Condition_TInOutputAndEmptyInput() {
		super(new Context_ActionSourceCustomTarget("", ""));
	}
	
	/**
	 * This is a short-circuit AND, so the input check runs only after the action-and-target match
	 * succeeds. Fresh sub-condition objects are built on every call.
	 */
	public boolean check(Context previousContext, Context nextContext, Model model) {
		if (new Condition_SameActionTarget().check(previousContext, nextContext, model) &&
			new Condition_EmptyInput().check(previousContext, nextContext, model))
			return true;
		else
			return false;
	}
	
}
