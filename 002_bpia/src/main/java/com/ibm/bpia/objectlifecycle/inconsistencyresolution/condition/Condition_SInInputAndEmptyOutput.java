/*
 * Holds when the two contexts share action and source state, as Condition_SameActionSource judges
 * it, and Condition_EmptyOutput also passes for the same three arguments.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTargetCustomSource;

/**
* This class is for SInInputAndEmptyOutput condition of inconsistency resolution framework.
*/
public class Condition_SInInputAndEmptyOutput extends BPM_OLC_Condition {

	public Condition_SInInputAndEmptyOutput() {
		super(new Context_ActionTargetCustomSource("", ""));
	}
	
	/**
	 * This is a short-circuit AND, so the output check runs only after the action-and-source match
	 * succeeds. Fresh sub-condition objects are built on every call.
	 */
	public boolean check(Context previousContext, Context nextContext, Model model) {
		if (new Condition_SameActionSource().check(previousContext, nextContext, model) &&
			new Condition_EmptyOutput().check(previousContext, nextContext, model))
			return true;
		else
			return false;
	}
	
}
