/*
 * True when Condition_SameActionSource passes, no coverage inconsistency exists for the next
 * context, and the object's life cycle has no transition from the source state to a final state.
 * The three tests run left to right and && stops at the first false. The life cycle is therefore
 * queried only after the first two tests pass.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSource;

public class Condition_InducedNonConformantFinalState extends BPM_OLC_Condition {

	public Condition_InducedNonConformantFinalState() {
		super(new Context_ActionCustomSource("", ""));
	}

	@Override
	public	boolean check(Context previousContext, Context nextContext, Model model) {
		if ((new Condition_SameActionSource().check(previousContext, nextContext, model)) &&
			(!new Condition_ExistingCoverageInconsistency().check(previousContext, nextContext, model)) &&
			(nonExistingFinalState(nextContext, model))) {
			return true;
		}

		return false;
	}

	private	boolean nonExistingFinalState(Context nextContext, Model model) {
		// A wrong context or model kind gives false before either cast is attempted.
		if ((!(nextContext instanceof Context_ActionSource)) || (!(model instanceof BPM_OLC_Model))) return false;

		String		stateName = ((Context_ActionSource) nextContext).getSrcState();
		String		objectName = ((Context_ActionSource) nextContext).getObjectType();

		// A null from getTransitionToFinal is read as no final transition from this state, which
		// gives true. For source "A", any transition returned for "A" gives false instead.
		if ((((BPM_OLC_Model) model).getObjectStateInfoForProcessesForObject(objectName).getObjectLifeCycle().getTransitionToFinal(stateName)) == null) {
			return true;
		}
		else {
			return false;
		}
	}
}
