/*
 * True only when both Condition_SameSource and Condition_ExistingCoverageInconsistency pass for
 * the same pair of contexts. The resolver lookup runs only if the first check passes, and the next
 * context's class selects which non-covered inconsistency type is searched.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Source;

public class Condition_ResolvedNonCoveredFinalState extends BPM_OLC_Condition {
	
	public Condition_ResolvedNonCoveredFinalState() {
		super(new Context_Source(""));
	}

	@Override
	public boolean check(Context previousContext, Context nextContext, Model model) {
		if (new Condition_SameSource().check(previousContext, nextContext, model) &&
			new Condition_ExistingCoverageInconsistency().check(previousContext, nextContext, model)) {
			return true;
		}
		
		return false;
	}
}
