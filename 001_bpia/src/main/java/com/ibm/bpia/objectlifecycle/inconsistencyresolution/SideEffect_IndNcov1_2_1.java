/*
 * Same as the source-state variant, but it filters induced transitions by action a and target
 * state Sj. Each match that is the only coverage link of its life-cycle transition adds a
 * non-covered-transition inconsistency. That inconsistency has the match's source state and Sj.
 * The expired set is always empty.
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

public class SideEffect_IndNcov1_2_1 extends SideEffect {
/*	Inconsistency Type 3: Input/output act(si indToSj).
	Create:{Type 3: State(si–indToSj)}
 */	

public SideEffect_IndNcov1_2_1() {
	name = "IndNcov1_2_1";
	condition = new Condition_IndNcov1_2_1();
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
	String tgtState = assContext.getTgtState(); // Sj
	for (Iterator i = boModel.getObjStateInfoForProcesses().getInducedTransitions().iterator(); i.hasNext();)
	{
		InducedTransition inducedTran = (InducedTransition) i.next();
		if (!inducedTran.getAction().equals(action))
			continue;
		if (!inducedTran.getTgtState().equals(tgtState))
			continue;
		// The source state can differ from match to match. For example, a: S1->Sj and a: S2->Sj
		// can add two inconsistencies.
		if (boModel.getObjStateInfoForProcesses().isUniqueTargetOfCoverageLink(inducedTran))
		{
			Inconsistency inconsistency = new Inconsistency();
			inconsistency.setType(new InconsistencyType_NonCoveredTransition());
			Context_StateState stateContext = new Context_StateState();
			stateContext.setSrcState(inducedTran.getSrcState());
			stateContext.setTgtState(tgtState);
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
