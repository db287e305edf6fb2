/*
 * Compares the action names of two contexts once the inherited object-type and process-model check
 * passes.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Action;

/**
* Same Action(a)
*/
public class Condition_SameAction extends BPM_OLC_Condition {

	public Condition_SameAction() {
		super(new Context_Action("", ""));
	}
	
	public boolean check(Context previousContext, Context nextContext, Model model) {
		// A mismatch found by the inherited check ends the test with false before any action is
		// read.
		if (!checkObjectTypeAndProcessModel(previousContext, nextContext))
			return false;
		else {
			String previousContextActionName = "";
			// A previous context with no action places no constraint, so the condition holds
			// whenever the base check passed.
			if (previousContext instanceof Context_Action) {
				Context_Action previousContextAction = (Context_Action) previousContext;
				previousContextActionName = previousContextAction.getAction();			
				
				String nextContextActionName = "";
				if (nextContext instanceof Context_Action) {
					Context_Action nextContextAction = (Context_Action) nextContext;
					nextContextActionName = nextContextAction.getAction();

					// The comparison is an exact, case-sensitive String.equals. A null previous
					// action simply compares unequal, while the next action is the receiver of the
					// call.
					if (nextContextActionName.equals(previousContextActionName))
						return true;
					else
						return false;
				}
				else
					return false;
			}
			else
				return true;
		}
	}

}
