/*
 * True when Condition_SameActionTarget passes and the next context's action string equals its
 * process model. For example, action "P1" with process model "P1" gives true.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;

public class Condition_ProcessInputCustomTarget extends BPM_OLC_Condition {
	
	public Condition_ProcessInputCustomTarget() {
		super(new Context_ActionCustomTarget("", ""));
	}
	
	@Override
	public boolean check(Context previousContext, Context nextContext, Model model) {
		// The instanceof test runs after the same-action-target check and before the cast, so the
		// cast below cannot fail.
		if(new Condition_SameActionTarget().check(previousContext, nextContext, model) &&
				nextContext instanceof Context_ActionTarget) {
			Context_ActionTarget actionTarget = ((Context_ActionTarget) nextContext);
			if (actionTarget.getAction().equals(actionTarget.getProcessModel())){
				return true;
			}
		}
		return false;
	}
}
