/*
 * True when Condition_SameActionSourceTarget passes, no coverage inconsistency exists for the next
 * context, and the object's life cycle has no transition between the context's source and target
 * states. The tests run left to right and && stops at the first false. The life cycle is consulted
 * only once the first two tests pass.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;

public class Condition_InducedNonConformantTransition extends BPM_OLC_Condition {

	public Condition_InducedNonConformantTransition() {
		super(new Context_ActionCustomSourceTarget("", ""));
	}

	@Override
	public	boolean check(Context previousContext, Context nextContext, Model model) {
		if ((new Condition_SameActionSourceTarget().check(previousContext, nextContext, model)) &&
			(!new Condition_ExistingCoverageInconsistency().check(previousContext, nextContext, model)) &&
			(nonExistingTransition(nextContext, model))) {
			return true;
		}

		return false;
	}

	private	boolean nonExistingTransition(Context nextContext, Model model) {
		// A wrong context or model kind gives false before any cast is attempted.
		if ((!(nextContext instanceof Context_ActionSourceTarget)) || (!(model instanceof BPM_OLC_Model))) return false;

		// Check whether model object state information contains the current model transition
		String		source = ((Context_ActionSourceTarget) nextContext).getSrcState();
		String		target = ((Context_ActionSourceTarget) nextContext).getTgtState();
		String		objectName = ((Context_ActionSourceTarget) nextContext).getObjectType();
		
		// For source "A" and target "B", the result is true only if getTransition("A", "B") on the
		// object's life cycle returns null.
		if ((((BPM_OLC_Model) model).getObjectStateInfoForProcessesForObject(objectName).getObjectLifeCycle().getTransition(source, target)) == null) {
			return true;
		}
		else {
			return false;
		}
	}
}
