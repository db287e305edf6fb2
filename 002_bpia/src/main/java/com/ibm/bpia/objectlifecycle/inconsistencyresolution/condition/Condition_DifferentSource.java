package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;

/**
 * 
 * 
 * This condition satisfies if the next context represents the action under verification and
 * the previous context represents the same action, but with a different source.
 * 
 *
 */
public class Condition_DifferentSource extends BPM_OLC_Condition {

	public Condition_DifferentSource() {
		super(new Context_ActionCustomSource("",""));
	}

	/**
	 * Returns true if the next context represents the action under verification and
	 * the previous context represents the same action, but with a different source.
	 */
	@Override
	public boolean check(Context previousContext, Context nextContext, Model model) {
		//get previous source
		String previousState = "";
		// Context_ActionSource is tested before Context_ActionSourceTarget. A context of neither
		// kind yields false before any action comparison.
		if(previousContext instanceof Context_ActionSource){
			previousState = ((Context_ActionSource)previousContext).getSrcState();
		}
		else if(previousContext instanceof Context_ActionSourceTarget){
			previousState = ((Context_ActionSourceTarget)previousContext).getSrcState();
		}
		else return false;
		
		//get next source
		String nextState = "";
		if(nextContext instanceof Context_ActionSource){
			nextState = ((Context_ActionSource)nextContext).getSrcState();
		}
		else if(nextContext instanceof Context_ActionSourceTarget){
			nextState = ((Context_ActionSourceTarget)nextContext).getSrcState();
		}
		else return false;
		
		//sources are different when the 2 actions have the same name 
		if(new Condition_SameAction().check(previousContext, nextContext, model)){
			// The previous source must be non-null. A null next source counts as different, for
			// example previous "draft" against null.
			if(!previousState.equals(nextState)){
				return true;
			}
		}
		return false;
	}

}
