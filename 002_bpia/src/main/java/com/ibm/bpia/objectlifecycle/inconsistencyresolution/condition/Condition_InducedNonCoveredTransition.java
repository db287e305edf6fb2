/*
 * True when Condition_SameActionSourceTarget passes, no conformance inconsistency exists for the
 * next context, and exactly one recorded induced transition of the object type has both the same
 * source and the same target state. The tests run left to right and stop at the first false. The
 * transition count is therefore taken only when the first two tests pass.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import java.util.ArrayList;
import java.util.List;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.InducedTransition;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;

public class Condition_InducedNonCoveredTransition extends BPM_OLC_Condition {

	public Condition_InducedNonCoveredTransition() {
		super(new Context_ActionSourceTarget("", ""));
	}

	@Override
	public	boolean check(Context previousContext, Context nextContext, Model model) {
		if ((new Condition_SameActionSourceTarget().check(previousContext, nextContext, model)) &&
			(!new Condition_ExistingConformanceInconsistency().check(previousContext, nextContext, model)) &&
			(uniqueInducedTransition(nextContext, model))) {
			return true;
		}

		return false;
	}

	/**
	 * A transition counts only when its source and its target both match. For induced transitions
	 * A→B and A→C, the context A→B gives a count of 1, so the result is true. The context A→D
	 * gives 0, so it is false. A duplicated A→B gives 2, so it is also false.
	 */
	public boolean uniqueInducedTransition(Context nextContext, Model model) {
		// A wrong model or context kind gives false before any cast is attempted.
		if ((!(model instanceof BPM_OLC_Model)) || (!(nextContext instanceof Context_ActionSourceTarget))) return false;

		BPM_OLC_Model	bpm_olc_model = ((BPM_OLC_Model) model);
		String			actionSource = ((Context_ActionSourceTarget) nextContext).getSrcState();
		String			actionTarget = ((Context_ActionSourceTarget) nextContext).getTgtState();
		String			objectType = ((Context_ActionSourceTarget) nextContext).getObjectType();
		// The transitions are copied into an ArrayList so the loop can read them by index.
		List<InducedTransition>	inducedTransitions = new ArrayList<InducedTransition>(bpm_olc_model.getObjectStateInfoForProcessesForObject(objectType).getInducedTransitions());
		int				i, inducedTransitionCount = 0;
		
		for (i = 0; i < inducedTransitions.size(); i++) {
			if ((inducedTransitions.get(i).getSrcState().equals(actionSource)) && (inducedTransitions.get(i).getTgtState().equals(actionTarget))) {
				inducedTransitionCount++;
			}
		}

		if (inducedTransitionCount == 1) return true;
		return false;
	}
}
