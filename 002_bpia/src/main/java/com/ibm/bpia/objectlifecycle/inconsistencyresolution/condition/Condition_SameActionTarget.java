/*
 * Matches action and target state: Condition_SameAction must hold, and Condition_SameTarget then
 * decides when the previous context carries a target. Without a target on the previous context,
 * the next context needs a non-null target only if it is a Context_ActionTarget or a
 * Context_ActionSourceTarget.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_SourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Target;

/**
* This class is for SameActionTarget condition of inconsistency resolution framework.
*/
public class Condition_SameActionTarget extends BPM_OLC_Condition {

	public Condition_SameActionTarget() {
		super(new Context_ActionTarget("", ""));
	}
	
	/**
	 * When customTarget is true, setNextContextType swaps the base's next-context type for a
	 * Context_ActionCustomTarget.
	 */
	public Condition_SameActionTarget(boolean customTarget) {
		super(new Context_ActionTarget("", ""));
		if (customTarget)
			setNextContextType(new Context_ActionCustomTarget("",""));
	}
	
	public boolean check(Context previousContext, Context nextContext, Model model) {
		// Returns false at once on an action mismatch. The trailing else belongs to this if.
		if (new Condition_SameAction().check(previousContext, nextContext, model))
			if (previousContext instanceof Context_ActionTarget || previousContext instanceof Context_ActionSourceTarget
					|| previousContext instanceof Context_Target || previousContext instanceof Context_SourceTarget)
				return new Condition_SameTarget().check(previousContext, nextContext, model);
			else
				if (nextContext instanceof Context_ActionTarget) {
					// Any other next-context type passes without a target, so a missing target
					// fails only for these two types.
					if (((Context_ActionTarget)nextContext).getTgtState() != null)
						return true;
					else
						return false;
				}
				else if (nextContext instanceof Context_ActionSourceTarget) {
					if (((Context_ActionSourceTarget)nextContext).getTgtState() != null) 
						return true;
					else
						return false;
				}
				else
					return true;
		else
			return false;
	}

}
