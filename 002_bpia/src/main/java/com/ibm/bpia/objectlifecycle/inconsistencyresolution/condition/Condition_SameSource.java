/*
 * Compares the source state of two contexts after the inherited object-type and process-model
 * check succeeds. Each side's source is read from whichever of four context types it is, through
 * getSrcState or, for Context_Source, getSource. Any other type gives false, and only equal
 * non-null sources give true.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Source;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_SourceTarget;

/**
* Same Source(s)
*/
public class Condition_SameSource extends BPM_OLC_Condition {

	public Condition_SameSource() {
		super(new Context_Source(""));
	}
	
	public boolean check(Context previousContext, Context nextContext, Model model) { 
		// A mismatched object type or process model ends the test before any source is read.
		if (!checkObjectTypeAndProcessModel(previousContext, nextContext))
			return false;
		else {
			String nextSource = "";
			// The first matching instanceof wins, so a context that is an instance of several
			// listed types is read through the earliest branch.
			if (nextContext instanceof Context_ActionSource) {
				Context_ActionSource nextContextActionSource = (Context_ActionSource)nextContext;
				nextSource = nextContextActionSource.getSrcState();
			}
			else if (nextContext instanceof Context_ActionSourceTarget) {
				Context_ActionSourceTarget nextContextActionSourceTarget = (Context_ActionSourceTarget)nextContext;
				nextSource = nextContextActionSourceTarget.getSrcState();
			}
			else if (nextContext instanceof Context_Source) {
				Context_Source nextContextSource = (Context_Source)nextContext;
				nextSource = nextContextSource.getSource();
			}
			else if (nextContext instanceof Context_SourceTarget) {
				Context_SourceTarget nextContextSourceTarget = (Context_SourceTarget)nextContext;
				nextSource = nextContextSourceTarget.getSrcState();
			}
			else
				return false;
				
			// The previous side is read through the same four types in the same order as the next
			// side.
			String previousSource = "";
			if (previousContext instanceof Context_ActionSource) {
				Context_ActionSource previousContextActionSource = (Context_ActionSource)previousContext;
				previousSource = previousContextActionSource.getSrcState();				
			}
			else if (previousContext instanceof Context_ActionSourceTarget) {
				Context_ActionSourceTarget previousContextActionSourceTarget = (Context_ActionSourceTarget)previousContext;
				previousSource = previousContextActionSourceTarget.getSrcState();
			}
			else if (previousContext instanceof Context_Source) {
				Context_Source previousContextSource = (Context_Source)previousContext;
				previousSource = previousContextSource.getSource();
			}
			else if (previousContext instanceof Context_SourceTarget) {
				Context_SourceTarget previousContextSourceTarget = (Context_SourceTarget)previousContext;
				previousSource = previousContextSourceTarget.getSrcState();
			}
			else
				return false;
				
			// A null on either side gives false, even when both are null, so two unset sources
			// never count as the same. For example, "open" against "open" gives true, and "open"
			// against null gives false.
			if (nextSource != null && previousSource != null)
				if (nextSource.equals(previousSource))
					return true;
				else
					return false;
			else
				return false;
		}
	}

}
