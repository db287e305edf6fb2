/*
 * Works out the nonconformant-first-state inconsistencies that resolution RES1.1 would introduce.
 * It reads the model's induced transitions twice. The first pass checks that the resolved action
 * has no induced transition leaving any state other than the removed one. If so, the second pass
 * creates an inconsistency for each target state of that action that the model reports as a first
 * state. Nothing expires, so getExpiredIncons returns an empty set.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ModelInstance;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.SideEffect;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.InducedTransition;

import java.util.HashSet;
import java.util.Set;

public class SideEffect_IndNcnf1_1 extends SideEffect {

	public SideEffect_IndNcnf1_1() {
		super();

		name = "IndNcnf1_1";

		// A sideeffect is described as a tuple <condition, expression>.
		// Condition part
		condition = new Condition_IndNcnf1_1();

		affectedInconType = 1;
	}

	/**
	 * Returns null for a context other than Context_ActionStateState; otherwise it returns a newly
	 * built set, possibly empty.
	 */
	public Set getInducedIncons(Context theResContext, ModelInstance theModel) {
		if (!(theResContext instanceof Context_ActionStateState)) {
			return null;
		}

		Set<Inconsistency> iIncons = new HashSet<Inconsistency>();

		Context_ActionStateState assContext = (Context_ActionStateState) theResContext;
		// The cast assumes a BPM_OLC_Model; another ModelInstance type throws ClassCastException.
		BPM_OLC_Model boModel = (BPM_OLC_Model) theModel;

		String s1 = assContext.getSrcState();
		String ax = assContext.getAction();

		// The flag turns false, and the loop stops, at the first induced transition of the same
		// action that leaves another state. The action then keeps an input after the removal, and
		// no inconsistency is produced.
		boolean isOnlyInputState = true;
		for (Object inducedTranObj : boModel.getObjStateInfoForProcesses()
				.getInducedTransitions()) {
			InducedTransition inducedTran = (InducedTransition) inducedTranObj;
			if (inducedTran.getAction().equals(ax)
					&& !inducedTran.getSrcState().equals(s1)) {
				isOnlyInputState = false;
				break;
			}
		}

		if (isOnlyInputState) {
			for (Object inducedTranObj : boModel.getObjStateInfoForProcesses()
					.getInducedTransitions()) {
				InducedTransition inducedTran = (InducedTransition) inducedTranObj;

				// this induced incon is caused by resolution RES1.1.
				if (inducedTran.getAction().equals(ax)) {
					String si = inducedTran.getTgtState();

					// si is a first state.
					if (boModel.getObjStateInfoForProcesses().getFirstState(si) != null) {
						// New objects are built on each match, so duplicates collapse in the set
						// only if Inconsistency overrides equals and hashCode.
						Inconsistency i = new Inconsistency();
						i.setType(new InconsistencyType_NonConformantFirstState());

						Context_State c = new Context_State();
						c.setState(si);
						// The object type is copied from the resolution context so that the new
						// inconsistency refers to the same object type.
						c.setObjectType(assContext.getObjectType());

						i.setContext(c);
						iIncons.add(i);
					}
				}
			}
		}

		return iIncons;
	}

	/**
	 * Always returns a new empty set; this side effect only reports induced inconsistencies.
	 */
	public Set getExpiredIncons(Context theResContext, ModelInstance theModel) {
		Set eIncons = new HashSet();

		return eIncons;
	}
}
