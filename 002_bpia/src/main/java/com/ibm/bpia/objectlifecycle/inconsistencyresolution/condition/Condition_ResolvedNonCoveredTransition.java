/*
 * True only when both Condition_SameSourceTarget and Condition_ExistingCoverageInconsistency pass
 * for the same pair of contexts. The resolver lookup runs only if the first check passes, and the
 * next context's class selects which non-covered inconsistency type the resolver is asked for.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_SourceTarget;

public class Condition_ResolvedNonCoveredTransition extends BPM_OLC_Condition {
	
	public Condition_ResolvedNonCoveredTransition() {
		super(new Context_SourceTarget(""));
	}

	@Override
	public boolean check(Context previousContext, Context nextContext, Model model) {
		if (new Condition_SameSourceTarget().check(previousContext, nextContext, model) &&
			new Condition_ExistingCoverageInconsistency().check(previousContext, nextContext, model)) {
			return true;
		}
		
		return false;
	}
}
