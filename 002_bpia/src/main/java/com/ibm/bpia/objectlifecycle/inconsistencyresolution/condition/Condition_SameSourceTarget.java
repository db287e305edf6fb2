/*
 * Checks agreement on source and target, to a depth set by the previous context. A Context_Source
 * compares sources only, a Context_Target compares targets only, and any other type must pass both
 * Condition_SameTarget and Condition_SameSource.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Source;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_SourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Target;

/**
* This class is for SameSourceTarget condition of inconsistency resolution framework.
*/
public class Condition_SameSourceTarget extends BPM_OLC_Condition {

	public Condition_SameSourceTarget() {
		super(new Context_SourceTarget(""));
	}
	
	public boolean check(Context previousContext, Context nextContext, Model model) {
		// There is no object-type check here because each delegate runs one itself. In the last
		// branch, target is tested before source.
		if (previousContext instanceof Context_Source)
			return new Condition_SameSource().check(previousContext, nextContext, model);
		else if (previousContext instanceof Context_Target)
			return new Condition_SameTarget().check(previousContext, nextContext, model);
		else if (new Condition_SameTarget().check(previousContext, nextContext, model)
			&& new Condition_SameSource().check(previousContext, nextContext, model))
			return true;
		else
			return false;
	}

}
