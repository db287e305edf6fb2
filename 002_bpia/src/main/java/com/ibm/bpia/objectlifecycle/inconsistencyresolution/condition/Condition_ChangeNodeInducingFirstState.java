package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;

/**
 * 
 * 
 * This condition satisfies if:
 * <ul>
 * <li>both contexts have the same object type and process model;</li>
 * <li>the previous context has a target state but no source state; and</li>
 * <li>the previous context represents the same action with the same target state.</li>
 * </ul>
 * 
 *
 */
public class Condition_ChangeNodeInducingFirstState extends BPM_OLC_Condition {

	public Condition_ChangeNodeInducingFirstState() {
		super(new Context_ActionTarget("",""));
	}
	/**
	 * Returns true if:
	 * <ul>
	 * <li>both contexts have the same object type and process model;</li>
	 * <li>the previous context has a target state but no source state; and</li>
	 * <li>the previous context represents the same action with the same target state.</li>
	 * </ul>
	 */
	@Override
	public boolean check(Context previousContext, Context nextContext, Model model) {
		// This gate runs first. A missing process model on either side still passes, leaving only
		// the object type to match.
		if(!this.checkObjectTypeAndProcessModel(previousContext, nextContext)) return false;
		
		// Only a previous context with custom source and target can satisfy this condition.
		if(previousContext instanceof Context_ActionCustomSourceTarget){
			Context_ActionCustomSourceTarget contextActionCustomSourceTarget = (Context_ActionCustomSourceTarget)previousContext;
			
			// No source and a non-null target mark the first state. The remaining match is by
			// action and target only.
			if( contextActionCustomSourceTarget.getSrcState()==null && contextActionCustomSourceTarget.getTgtState()!=null)
				{
					return new Condition_SameActionTarget().check(previousContext, nextContext, model);
				}
		}
		
		return false;
	}

}
