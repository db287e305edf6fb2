/*
 * Works out which non-conformant-last-state inconsistencies a change creates. The change is
 * described by an action a, a source state and a target state Si. The method first checks that
 * every induced transition for a ends in Si. If so, it scans those transitions again and adds a
 * new inconsistency for each source state that is recorded as a last state. Another side effect
 * may also report the same state. No inconsistency ever expires through this class.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ModelInstance;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.SideEffect;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.InducedTransition;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SideEffect_IndNcnf1_2_2 extends SideEffect {
	public SideEffect_IndNcnf1_2_2() {
		name = "IndNcnf1_2_2";
		condition = new Condition_IndNcnf1_2_2();
		affectedInconType = 2; // non-conformant last state
	}
	
	@Override
	public Set getInducedIncons(Context context, ModelInstance model) {
		// Any other context type gives null, not an empty set, so callers must handle null.
		if (!(context instanceof Context_ActionStateState))
			return null;
		Context_ActionStateState assContext = (Context_ActionStateState) context;
		BPM_OLC_Model boModel = (BPM_OLC_Model) model;
		String action = assContext.getAction(); // a
		String tgtState = assContext.getTgtState(); // Si
		Set iIncons = new HashSet();		
		// Stays true when no induced transition has action a. In that case the second loop finds
		// nothing and the result is an empty set.
		boolean isOnlyOutputState = true;
		for (Iterator i = boModel.getObjStateInfoForProcesses().getInducedTransitions().iterator(); i.hasNext();)
		{
			InducedTransition inducedTran = (InducedTransition) i.next();
			if (!inducedTran.getAction().equals(action))
				continue;
			if (!inducedTran.getTgtState().equals(tgtState))
			{
				isOnlyOutputState = false;
			}
		}
		// Example: with a: S1->Si and a: S2->Si the flag is true. Adding a: S1->Sk makes it false,
		// and the method returns an empty set.
		if (isOnlyOutputState == true)
		{
			for (Iterator i = boModel.getObjStateInfoForProcesses().getInducedTransitions().iterator(); i.hasNext();)
			{
				InducedTransition inducedTran = (InducedTransition) i.next();
				if (!inducedTran.getAction().equals(action))
					continue;
				String srcState = inducedTran.getSrcState(); // stateName must be a last state
				// Source states that are not last states give no inconsistency.
				LastState lState = boModel.getObjStateInfoForProcesses().getLastState(srcState);
				if (lState == null)
					continue;
				Inconsistency inconsistency = new Inconsistency();
				inconsistency.setType(new InconsistencyType_NonConformantLastState());
				// The new context names only the source state, and it keeps the object type of the
				// triggering context.
				Context_State stateContext = new Context_State();
				stateContext.setState(srcState);
				stateContext.setObjectType(assContext.getObjectType());
				inconsistency.setContext(stateContext);
				iIncons.add(inconsistency);
			}
		}
		return iIncons;
	}

	@Override
	public Set getExpiredIncons(Context context, ModelInstance model) {
		// No inconsistencies expire through this side effect.
		HashSet eIncons = new HashSet();
		return eIncons;
	}
}
