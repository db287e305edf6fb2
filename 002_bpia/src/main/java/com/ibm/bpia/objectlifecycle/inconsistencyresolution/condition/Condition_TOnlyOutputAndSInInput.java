/*
 * Holds when action and source state match between the contexts and the next context's action has
 * exactly one output state in the model.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;

/**
* This class is for TOnlyOutputAndSInInput condition of inconsistency resolution framework.
*/
public class Condition_TOnlyOutputAndSInInput extends BPM_OLC_Condition {

	public Condition_TOnlyOutputAndSInInput() {
		super(new Context_ActionSourceTarget("", ""));
	}
	
	/**
	 * The source match is tested first, and Condition_TOnlyOutput is consulted only if it passes.
	 */
	public boolean check(Context previousContext, Context nextContext, Model model) {
		if (new Condition_SameActionSource().check(previousContext, nextContext, model) &&
			new Condition_TOnlyOutput().check(previousContext, nextContext, model))
			return true;
		else
			return false;
	}
	
}
