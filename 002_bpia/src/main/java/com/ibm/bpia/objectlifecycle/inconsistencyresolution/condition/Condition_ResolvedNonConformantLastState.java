/*
 * True only when both Condition_SameActionSource and Condition_ExistingConformanceInconsistency
 * pass for the same pair of contexts. The existing-inconsistency lookup runs only if the first
 * check passes, and it chooses its inconsistency type from the next context's class.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSource;

public class Condition_ResolvedNonConformantLastState extends BPM_OLC_Condition {
	
	public Condition_ResolvedNonConformantLastState() {
		super(new Context_ActionSource("", ""));
	}

	@Override
	public boolean check(Context previousContext, Context nextContext, Model model) {
		if (new Condition_SameActionSource().check(previousContext, nextContext, model) &&
			new Condition_ExistingConformanceInconsistency().check(previousContext, nextContext, model)) {
			return true;
		}
		
		return false;
	}
}
