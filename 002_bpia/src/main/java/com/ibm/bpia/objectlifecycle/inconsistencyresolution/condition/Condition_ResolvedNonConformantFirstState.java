/*
 * True only when both Condition_SameActionTarget and Condition_ExistingConformanceInconsistency
 * pass for the same pair of contexts. The existing-inconsistency lookup runs only if the first
 * check passes, and it chooses its inconsistency type from the class of the next context.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;

public class Condition_ResolvedNonConformantFirstState extends BPM_OLC_Condition {
	
	public Condition_ResolvedNonConformantFirstState() {
		super(new Context_ActionTarget("", ""));
	}

	@Override
	public boolean check(Context previousContext, Context nextContext, Model model) {
		if (new Condition_SameActionTarget().check(previousContext, nextContext, model) &&
			new Condition_ExistingConformanceInconsistency().check(previousContext, nextContext, model)) {
			return true;
		}
			
		return false;
	}
}
