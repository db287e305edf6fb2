package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceCustomTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTargetCustomSource;

/**
 * 
 * 
 * This condition satisfies if:
 * <ul>
 * <li>the action under verification has a target state that differs from its
 * source state; and </li>
 * <li>the previous context has the same action and target state (custom source)
 * or the same action and source state (custom target) as the next context.</li>
 * </ul>
 * 
 *
 */
public class Condition_AddInducedTransition extends BPM_OLC_Condition {
	/**
	 * 
	 * @param customSource identify which context has to be used as next context: the Context_ActionTargetCustomSource or the Context_ActionSourceCustomTarget. 
	 */
	public Condition_AddInducedTransition(boolean customSource) {
		// The previous context is always a source-target context. The flag only chooses the next
		// context type.
		super(new Context_ActionSourceTarget("",""));
		if(customSource==true){
			this.setNextContextType(new Context_ActionTargetCustomSource("",""));
		}else{
			this.setNextContextType(new Context_ActionSourceCustomTarget("",""));
		}

	}

	/**
	 * Returns
	 * <ul>
	 * <li>true if the action under verification has a target state that differs
	 * from its source state; and </li>
	 * <li>the previous context has the same action and target state (custom source)
	 * or the same action and source state (custom target) as the next context.</li>
	 * </ul>
	 * 
	 */
	@Override
	public boolean check(Context previousContext, Context nextContext, Model model) {
		// The custom-source and custom-target branches below are reached only for next contexts
		// that are also Context_ActionSourceTarget.
		if (nextContext instanceof Context_ActionSourceTarget) {
			// A null target fails. The source must be non-null because equals is called on it. A
			// self-loop, where source equals target, yields false.
			if (((Context_ActionSourceTarget) nextContext).getTgtState() != null && !((Context_ActionSourceTarget) nextContext).getSrcState()
					.equals(((Context_ActionSourceTarget) nextContext).getTgtState())) {
				// Custom source is tested first, so a context of both custom kinds is judged by
				// action and target.
				if (nextContext instanceof Context_ActionTargetCustomSource) {
					return new Condition_SameActionTarget().check(previousContext, nextContext, model);
					
				} else if (nextContext instanceof Context_ActionSourceCustomTarget) {
					return new Condition_SameActionSource().check(previousContext, nextContext, model);
				}
			}
		}
		// A plain source-target next context with neither custom kind falls through to false.
		return false;
	}

}
