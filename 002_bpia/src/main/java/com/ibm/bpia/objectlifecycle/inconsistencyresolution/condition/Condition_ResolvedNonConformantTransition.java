/*
 * True only when both Condition_SameActionSourceTarget and
 * Condition_ExistingConformanceInconsistency pass for the same pair of contexts. The resolver
 * lookup runs only if the first check passes, and the next context's class picks which
 * inconsistency type it searches for.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;

public class Condition_ResolvedNonConformantTransition extends BPM_OLC_Condition {
	
	public Condition_ResolvedNonConformantTransition() {
		super(new Context_ActionSourceTarget("", ""));
	}

	@Override
	public boolean check(Context previousContext, Context nextContext, Model model) {
		if (new Condition_SameActionSourceTarget().check(previousContext, nextContext, model) &&
			new Condition_ExistingConformanceInconsistency().check(previousContext, nextContext, model)) {
			return true;
		}
		
		return false;
	}
}
