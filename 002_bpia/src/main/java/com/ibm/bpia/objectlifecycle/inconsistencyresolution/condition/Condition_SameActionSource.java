/*
 * Matches action and source state by delegating to Condition_SameAction, then to
 * Condition_SameSource when the previous context carries a source. When it carries none, the next
 * context needs a non-null source only if it is a Context_ActionSource or a
 * Context_ActionSourceTarget.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Source;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_SourceTarget;

/**
* This class is for SameActionSource condition of inconsistency resolution framework.
*/
public class Condition_SameActionSource extends BPM_OLC_Condition {
	
	/**
	 * When customSource is true, the next-context type held by the base is replaced with a
	 * Context_ActionCustomSource. Otherwise this behaves like the no-argument constructor.
	 */
	public Condition_SameActionSource(boolean customSource) {
		super(new Context_ActionSource("", ""));
		if (customSource)
			setNextContextType(new Context_ActionCustomSource("",""));
	}

    public Condition_SameActionSource() {
        super(new Context_ActionSource("", ""));
    }
    
    public boolean check(Context previousContext, Context nextContext, Model model) {
		// An action mismatch gives false at once. The final else at the bottom pairs with this
		// outer if.
		if (new Condition_SameAction().check(previousContext, nextContext, model))
			if (previousContext instanceof Context_ActionSource || previousContext instanceof Context_ActionSourceTarget
					|| previousContext instanceof Context_Source || previousContext instanceof Context_SourceTarget)
				return new Condition_SameSource().check(previousContext, nextContext, model);
			else
				if (nextContext instanceof Context_ActionSource) {
					// A next context of any other type passes without a source, so a missing
					// source fails only for these two types.
					if (((Context_ActionSource)nextContext).getSrcState() != null)
						return true;
					else
						return false;
				}
				else if (nextContext instanceof Context_ActionSourceTarget) {
					if (((Context_ActionSourceTarget)nextContext).getSrcState() != null) 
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
