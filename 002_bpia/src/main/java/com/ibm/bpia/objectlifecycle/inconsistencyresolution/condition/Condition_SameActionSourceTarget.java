/*
 * Decides whether two contexts agree on action, source and target, scaling the comparison to what
 * the previous context carries: action with source, action with target, the full triple, action
 * only, or else source and target. A Context_ActionSourceTarget next context must have both states
 * non-null before any comparison. Each branch builds fresh sub-conditions and delegates to them.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Action;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceCustomTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTargetCustomSource;

/**
* This class is for SameActionSourceTarget condition of inconsistency resolution framework.
*/
public class Condition_SameActionSourceTarget extends BPM_OLC_Condition {

	public Condition_SameActionSourceTarget() {
		super(new Context_ActionSourceTarget("", ""));
	}
	
	/**
	 * The two flags choose the next-context type. Both true gives
	 * Context_ActionCustomSourceTarget, source only gives Context_ActionTargetCustomSource, target
	 * only gives Context_ActionSourceCustomTarget, and neither gives a plain
	 * Context_ActionSourceTarget.
	 */
	public Condition_SameActionSourceTarget(boolean customSource, boolean customTarget) {
		super(new Context_ActionSourceTarget("", ""));
		if (customSource && customTarget)
			nextContextType = new Context_ActionCustomSourceTarget("","");
		else if (customSource)
			nextContextType = new Context_ActionTargetCustomSource("", "");
		else if (customTarget)
			nextContextType = new Context_ActionSourceCustomTarget("", "");
		else
			nextContextType = new Context_ActionSourceTarget("", "");
	}
	
	public boolean check(Context previousContext, Context nextContext, Model model) {
		// Fails early if either state is missing on a full-triple next context, whatever type the
		// previous context is.
		if (nextContext instanceof Context_ActionSourceTarget) {
			Context_ActionSourceTarget nextContextAST = (Context_ActionSourceTarget) nextContext;
			if (nextContextAST.getSrcState() == null || nextContextAST.getTgtState() == null)
				return false;
		}
		// The first matching instanceof branch decides which sub-condition runs. If context types
		// inherit from one another, reordering these tests changes the result.
		if (previousContext instanceof Context_ActionSource)
			return new Condition_SameActionSource().check(previousContext, nextContext, model);
		else if (previousContext instanceof Context_ActionTarget)
			return new Condition_SameActionTarget().check(previousContext, nextContext, model);
		else if (previousContext instanceof Context_ActionSourceTarget)
			if (new Condition_SameAction().check(previousContext, nextContext, model) &&
					new Condition_SameTarget().check(previousContext, nextContext, model) &&
					new Condition_SameSource().check(previousContext, nextContext, model))
				return true;
			else
				return false;
		else if (previousContext instanceof Context_Action)
			return new Condition_SameAction().check(previousContext, nextContext, model);
		else
			return new Condition_SameSourceTarget().check(previousContext, nextContext, model);
	}

}
