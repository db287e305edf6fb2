/*
 * True when Condition_SameActionTarget passes, no conformance inconsistency exists for the next
 * context, and exactly one recorded first state of the object type matches the context's target
 * state. The tests run left to right and stop at the first false. Counting therefore happens only
 * after the first two tests pass.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import java.util.ArrayList;
import java.util.List;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.FirstState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;

public class Condition_InducedNonCoveredInitialState extends BPM_OLC_Condition {

	public Condition_InducedNonCoveredInitialState() {
		super(new Context_ActionTarget("", ""));
	}

	@Override
	public	boolean check(Context previousContext, Context nextContext, Model model) {
		if ((new Condition_SameActionTarget().check(previousContext, nextContext, model)) &&
			(!new Condition_ExistingConformanceInconsistency().check(previousContext, nextContext, model)) &&
			(uniqueInducedFirstState(nextContext, model))) {
			return true;
		}

		return false;
	}

	/**
	 * Counts the recorded first states whose state equals the target state, and requires the count
	 * to be exactly one. For first states X, Y, X and target X the count is 2, so the result is
	 * false. For target Y the count is 1, so the result is true. No match gives 0, which is also
	 * false.
	 */
	public boolean uniqueInducedFirstState(Context nextContext, Model model) {
		// A wrong model or context kind gives false before any cast is attempted.
		if ((!(model instanceof BPM_OLC_Model)) || (!(nextContext instanceof Context_ActionTarget))) return false;

		BPM_OLC_Model	bpm_olc_model = ((BPM_OLC_Model) model);
		String			actionTarget = ((Context_ActionTarget) nextContext).getTgtState();
		String			objectType = ((Context_ActionTarget) nextContext).getObjectType();
		// The states are copied into an ArrayList so the loop can read them by index.
		List<FirstState> firstStates = new ArrayList<FirstState>(bpm_olc_model.getObjectStateInfoForProcessesForObject(objectType).getFirstStates());
		int				i, firstStateCount = 0;
		
		for (i = 0; i < firstStates.size(); i++) {
			if ((firstStates.get(i).getState()).equals(actionTarget)) {
				firstStateCount++;
			}
		}

		if (firstStateCount == 1) return true;
		return false;
	}
}
