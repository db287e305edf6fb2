/*
 * Reports a non-covered-transition inconsistency for each induced transition that has the
 * context's action a and source state Si. The transition must also be the only coverage link of
 * its linked life-cycle transition, as checked in ObjectStateInfoForProcess. The new context holds
 * the induced transition's own source and target state names, not the life-cycle transition. The
 * expired set is always empty.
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

public class SideEffect_IndNcov1_1 extends SideEffect {
/*	Inconsistency Type 3: Input/output act(si indToSj).
	Create:{Type 3: State(si–indToSj)}
 */	
	public SideEffect_IndNcov1_1() {
		name = "IndNcov1_1";
		condition = new Condition_IndNcov1_1();
		affectedInconType = 3; // non-covered transition
	}

	@Override
	public Set getInducedIncons(Context context, ModelInstance model) {
		// Any other context type gives null, not an empty set.
		if (!(context instanceof Context_ActionStateState))
			return null;
		Set iIncons = new HashSet();
		Context_ActionStateState assContext = (Context_ActionStateState) context;
		BPM_OLC_Model boModel = (BPM_OLC_Model) model;
		String srcState = assContext.getSrcState(); // Si
		String action = assContext.getAction(); // a
		for (Iterator i = boModel.getObjStateInfoForProcesses().getInducedTransitions().iterator(); i.hasNext();)
		{
			InducedTransition inducedTran = (InducedTransition) i.next();
			if (!inducedTran.getAction().equals(action))
				continue;
			if (!inducedTran.getSrcState().equals(srcState))
				continue;
			// Example: life-cycle transition t is covered only by a: Si->Sj, so the check is true
			// and Si->Sj is reported. If b: Si->Sj also covers t, nothing is added.
			if (boModel.getObjStateInfoForProcesses().isUniqueTargetOfCoverageLink(inducedTran))
			{
				Inconsistency inconsistency = new Inconsistency();
				inconsistency.setType(new InconsistencyType_NonCoveredTransition());
				// The target state comes from each matched induced transition, so one context with
				// several targets can add several inconsistencies.
				Context_StateState stateContext = new Context_StateState();
				stateContext.setSrcState(srcState);
				stateContext.setTgtState(inducedTran.getTgtState());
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
