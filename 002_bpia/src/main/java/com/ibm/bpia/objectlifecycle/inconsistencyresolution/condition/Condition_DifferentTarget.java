package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;

/**
 * 
 * This condition satisfies if the next context represents the action under verification and
 * the previous context represents the same action, but with a different target.
 * 
 *
 */
public class Condition_DifferentTarget extends BPM_OLC_Condition {

	public Condition_DifferentTarget() {
		super(new Context_ActionCustomTarget("",""));
	}
	
	
	/**
	 * Returns true if the next context represents the action under verification and
	 * the previous context represents the same action, but with a different target.
	 */
	@Override
	public boolean check(Context previousContext, Context nextContext, Model model) {
		//get previous target
		String previousState = "";
		// Context_ActionTarget is tested before Context_ActionSourceTarget. A context of neither
		// kind yields false before any action comparison.
		if(previousContext instanceof Context_ActionTarget){
			previousState = ((Context_ActionTarget)previousContext).getTgtState();
		}
		else if(previousContext instanceof Context_ActionSourceTarget){
			previousState = ((Context_ActionSourceTarget)previousContext).getTgtState();
		}
		else return false;
		
		//get next target
		String nextState = "";
		if(nextContext instanceof Context_ActionTarget){
			nextState = ((Context_ActionTarget)nextContext).getTgtState();
		}
		else if(nextContext instanceof Context_ActionSourceTarget){
			nextState = ((Context_ActionSourceTarget)nextContext).getTgtState();
		}
		else return false;
		
		//targets are different when the 2 actions have the same name 
		if(new Condition_SameAction().check(previousContext, nextContext, model)){
			// The previous target must be non-null. A null next target counts as different, for
			// example previous "approved" against null.
			if(!previousState.equals(nextState)){
				return true;
			}
		}
		return false;
	}

}
