/*
 * The widest of the non-covered variants: it filters induced transitions by action a only. Every
 * match that is the only coverage link of its life-cycle transition adds a non-covered-transition
 * inconsistency, which carries that induced transition's source and target states. Only the action
 * and object type are read from the context. The expired set is always empty.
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

public class SideEffect_IndNcov3 extends SideEffect {
	public SideEffect_IndNcov3() {
		name = "IndNcov3";
		condition = new Condition_IndNcov3();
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
		String action = assContext.getAction(); // a
		for (Iterator i = boModel.getObjStateInfoForProcesses().getInducedTransitions().iterator(); i.hasNext();)
		{
			InducedTransition inducedTran = (InducedTransition) i.next();
			if (!inducedTran.getAction().equals(action))
				continue;
			// Example: a: S1->S2 and a: S3->S4 each covering their own life-cycle transition alone
			// give two inconsistencies.
			if (boModel.getObjStateInfoForProcesses().isUniqueTargetOfCoverageLink(inducedTran))
			{
				Inconsistency inconsistency = new Inconsistency();
				inconsistency.setType(new InconsistencyType_NonCoveredTransition());
				Context_StateState stateContext = new Context_StateState();
				stateContext.setSrcState(inducedTran.getSrcState());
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
