package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;

/**
 * 
 * 
 * This condition satisfies if:
 * <ul>
 * <li>both contexts have the same object type and process model; and</li>
 * <li>the previous context has both a source and a target state and represents
 * the same action with the same target state and the same source state.</li>
 * </ul>
 * 
 *
 */
public class Condition_ChangeNodeInducingTransition extends BPM_OLC_Condition {

	public Condition_ChangeNodeInducingTransition() {
		super(new Context_ActionSourceTarget("",""));
	}

	/**
	 * Returns true if:
	 * <ul>
	 * <li>both contexts have the same object type and process model; and</li>
	 * <li>the previous context has both a source and a target state and represents
	 * the same action with the same target state and the same source state.</li>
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
			
			// Both states must be present. A context missing either state fails here.
			if( contextActionCustomSourceTarget.getSrcState()!=null && contextActionCustomSourceTarget.getTgtState()!=null)
			{
				return new Condition_SameActionSourceTarget().check(previousContext, nextContext, model);
			}
		}
		
		return false;
	}

}
