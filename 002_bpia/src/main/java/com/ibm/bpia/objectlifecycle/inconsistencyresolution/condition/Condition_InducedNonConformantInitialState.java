/*
 * True when Condition_SameActionTarget passes, no coverage inconsistency exists for the next
 * context, and the object's life cycle has no transition from an initial state into the target
 * state. The tests run left to right and && stops at the first false. The life cycle lookup
 * therefore happens only after the first two tests pass.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;

public class Condition_InducedNonConformantInitialState extends BPM_OLC_Condition {

	public Condition_InducedNonConformantInitialState() {
		super(new Context_ActionCustomTarget("", ""));
	}

	@Override
	public	boolean check(Context previousContext, Context nextContext, Model model) {
		if ((new Condition_SameActionTarget().check(previousContext, nextContext, model)) &&
			(!new Condition_ExistingCoverageInconsistency().check(previousContext, nextContext, model)) &&
			(nonExistingInitialState(nextContext, model))) {
			return true;
		}

		return false;
	}

	private	boolean nonExistingInitialState(Context nextContext, Model model) {
		// A wrong context or model kind gives false before either cast is attempted.
		if ((!(nextContext instanceof Context_ActionTarget)) || (!(model instanceof BPM_OLC_Model))) return false;

		String		stateName = ((Context_ActionTarget) nextContext).getTgtState();
		String		objectName = ((Context_ActionTarget) nextContext).getObjectType();

		// A null from getTransitionFromInitial is read as no initial transition into this target,
		// which gives true. A returned transition gives false.
		if ((((BPM_OLC_Model) model).getObjectStateInfoForProcessesForObject(objectName).getObjectLifeCycle().getTransitionFromInitial(stateName)) == null) {
			return true;
		}
		else {
			return false;
		}
	}
}
