/*
 * Holds when action and target state match between the contexts and the next context's action has
 * exactly one input state in the model.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;

/**
* This class is for SOnlyInputAndTInOutput condition of inconsistency resolution framework.
*/
public class Condition_SOnlyInputAndTInOutput extends BPM_OLC_Condition {

	public Condition_SOnlyInputAndTInOutput() {
		super(new Context_ActionSourceTarget("", ""));
	}
	
	/**
	 * The target match is tested first, and Condition_SOnlyInput is consulted only if it passes.
	 */
	public boolean check(Context previousContext, Context nextContext, Model model) {
		if (new Condition_SameActionTarget().check(previousContext, nextContext, model) &&
			new Condition_SOnlyInput().check(previousContext, nextContext, model))
			return true;
		else
			return false;
	}
	
}
