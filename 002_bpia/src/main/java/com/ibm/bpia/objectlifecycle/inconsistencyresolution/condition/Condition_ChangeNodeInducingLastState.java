package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSource;

/**
 * 
 * 
 * This condition satisfies if:
 * <ul>
 * <li>both contexts have the same object type and process model;</li>
 * <li>the previous context has a source state but no target state; and</li>
 * <li>the previous context represents the same action with the same source state.</li>
 * </ul>
 * 
 *
 */
public class Condition_ChangeNodeInducingLastState extends BPM_OLC_Condition {

	public Condition_ChangeNodeInducingLastState() {
		super(new Context_ActionSource("",""));
	}

	/**
	 * Returns true if:
	 * <ul>
	 * <li>both contexts have the same object type and process model;</li>
	 * <li>the previous context has a source state but no target state; and</li>
	 * <li>the previous context represents the same action with the same source state.</li>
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
			
			// A non-null source and no target mark the last state. The remaining match is by
			// action and source only.
			if( contextActionCustomSourceTarget.getSrcState()!=null && contextActionCustomSourceTarget.getTgtState()==null)
				{
					return new Condition_SameActionSource().check(previousContext, nextContext, model);
				}
		}
		
		return false;
	}

}
