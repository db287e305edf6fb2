/*
 * True when Condition_SameActionSource passes, no conformance inconsistency exists for the next
 * context, and exactly one recorded last state of the object type matches the context's source
 * state. The tests run left to right and stop at the first false. The counting therefore runs only
 * when the first two tests pass.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import java.util.ArrayList;
import java.util.List;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.LastState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSource;

public class Condition_InducedNonCoveredFinalState extends BPM_OLC_Condition {

	public Condition_InducedNonCoveredFinalState() {
		super(new Context_ActionSource("", ""));
	}

	@Override
	public	boolean check(Context previousContext, Context nextContext, Model model) {
		if ((new Condition_SameActionSource().check(previousContext, nextContext, model)) &&
			(!new Condition_ExistingConformanceInconsistency().check(previousContext, nextContext, model)) &&
			(uniqueInducedLastState(nextContext, model))) {
			return true;
		}

		return false;
	}

	/**
	 * Counts the recorded last states whose state equals the source state, and requires the count
	 * to be exactly one. For recorded states A, B, A and source A the count is 2, so the result is
	 * false. For source B the count is 1, so the result is true. For source C the count is 0,
	 * which is also false.
	 */
	public boolean uniqueInducedLastState(Context nextContext, Model model) {
		// A wrong model or context kind gives false before any cast is attempted.
		if ((!(model instanceof BPM_OLC_Model)) || (!(nextContext instanceof Context_ActionSource))) return false;

		BPM_OLC_Model	bpm_olc_model = ((BPM_OLC_Model) model);
		String			actionSource = ((Context_ActionSource) nextContext).getSrcState();
		String			objectType = ((Context_ActionSource) nextContext).getObjectType();
		// The states are copied into an ArrayList so the loop below can read them by index.
		List<LastState>	lastStates = new ArrayList<LastState>(bpm_olc_model.getObjectStateInfoForProcessesForObject(objectType).getLastStates());
		int				i, lastStateCount = 0;

		for (i = 0; i < lastStates.size(); i++) {
			if ((lastStates.get(i).getState()).equals(actionSource)) {
				lastStateCount++;
			}
		}

		if (lastStateCount == 1) return true;
		return false;
	}
}
