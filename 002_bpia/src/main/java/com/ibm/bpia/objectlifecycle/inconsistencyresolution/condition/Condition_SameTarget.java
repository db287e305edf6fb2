/*
 * Compares the target state of two contexts after the inherited object-type and process-model
 * check succeeds. Each side's target is read from whichever of four context types it is, through
 * getTgtState or, for Context_Target, getTarget. Any other type gives false, and only equal
 * non-null targets give true.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_SourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Target;

/**
* Same Target(s)
*/
public class Condition_SameTarget extends BPM_OLC_Condition {

	public Condition_SameTarget() {
		super(new Context_Target(""));
	}
	
	public boolean check(Context previousContext, Context nextContext, Model model) { 
		// A mismatched object type or process model ends the test before any target is read.
		if (!checkObjectTypeAndProcessModel(previousContext, nextContext))
			return false;
		else {
			String nextTarget = "";
			// The first matching instanceof wins, so a context that is an instance of several
			// listed types is read through the earliest branch, here starting with
			// Context_ActionSourceTarget.
			if (nextContext instanceof Context_ActionSourceTarget) {
				Context_ActionSourceTarget nextContextActionSourceTarget = (Context_ActionSourceTarget)nextContext;
				nextTarget = nextContextActionSourceTarget.getTgtState();				
			}
			else if (nextContext instanceof Context_ActionTarget) {
				Context_ActionTarget nextContextActionTarget = (Context_ActionTarget)nextContext;
				nextTarget = nextContextActionTarget.getTgtState();
			}
			else if (nextContext instanceof Context_Target) {
				Context_Target nextContextTarget = (Context_Target)nextContext;
				nextTarget = nextContextTarget.getTarget();
			}
			else if (nextContext instanceof Context_SourceTarget) {
				Context_SourceTarget nextContextSourceTarget = (Context_SourceTarget)nextContext;
				nextTarget = nextContextSourceTarget.getTgtState();
			}
			else
				return false;
				
			// The previous side is read through the same four types in the same order as the next
			// side.
			String previousTarget = "";
			if (previousContext instanceof Context_ActionSourceTarget) {
				Context_ActionSourceTarget previousContextActionSourceTarget = (Context_ActionSourceTarget)previousContext;
				previousTarget = previousContextActionSourceTarget.getTgtState();				
			}
			else if (previousContext instanceof Context_ActionTarget) {
				Context_ActionTarget previousContextActionTarget = (Context_ActionTarget)previousContext;
				previousTarget = previousContextActionTarget.getTgtState();
			}
			else if (previousContext instanceof Context_Target) {
				Context_Target previousContextTarget = (Context_Target)previousContext;
				previousTarget = previousContextTarget.getTarget();
			}
			else if (previousContext instanceof Context_SourceTarget) {
				Context_SourceTarget previousContextSourceTarget = (Context_SourceTarget)previousContext;
				previousTarget = previousContextSourceTarget.getTgtState();
			}
			else
				return false;
				
			// A null on either side gives false, even when both are null, so two unset targets
			// never match. For example, "done" against "done" gives true, and null against "done"
			// gives false.
			if (nextTarget != null && previousTarget != null)
				if (nextTarget.equals(previousTarget))
					return true;
				else
					return false;
			else
				return false;
		}
	}

}
