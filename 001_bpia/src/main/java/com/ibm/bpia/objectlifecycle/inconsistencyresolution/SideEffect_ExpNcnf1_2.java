/*
 * Works out which existing nonconformant-transition inconsistencies expire when resolution RES1.2
 * is applied. It walks every inconsistency in the model and keeps those whose context has the same
 * action and target state as the resolution context but a different source state. No inconsistency
 * is induced.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ModelInstance;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.SideEffect;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SideEffect_ExpNcnf1_2 extends SideEffect {

	public SideEffect_ExpNcnf1_2() {
		super();
		
		name = "ExpNcnf1_2";
		
		// A sideeffect is described as a tuple <condition, expression>.
		// Condition part
		condition = new Condition_ExpNcnf1_2();
		
		affectedInconType = 0;
	}

	/**
	 * Always a new empty set; this side effect never adds inconsistencies.
	 */
	public Set getInducedIncons(Context theResContext, ModelInstance theModel) {
		Set iIncons = new HashSet();
		
		return iIncons;
	}
	
	/**
	 * Returns null when the context is not a Context_ActionStateState. Otherwise it returns a set,
	 * which is empty if nothing matches, so callers can tell the two cases apart.
	 */
	public Set getExpiredIncons(Context theResContext, ModelInstance theModel) { 
		if(!(theResContext instanceof Context_ActionStateState)) {
			return null;
		}
		
		Set eIncons = new HashSet();
		
		Context_ActionStateState assContext = (Context_ActionStateState)theResContext;
		// The cast assumes a BPM_OLC_Model; another ModelInstance type causes a
		// ClassCastException.
		BPM_OLC_Model boModel = (BPM_OLC_Model)theModel;
		
		String ax = assContext.getAction();
		String s1 = assContext.getSrcState();
		String s2 = assContext.getTgtState();
		
		Iterator it = boModel.getIncons().iterator();
		while(it.hasNext()) {
			Inconsistency incon = (Inconsistency)it.next();
			
			// Skips entries of any other inconsistency type and entries whose context lacks source
			// and target states.
			if(!(incon.getType() instanceof InconsistencyType_NonConformantTransition) ||
					!(incon.getContext() instanceof Context_ActionStateState)) {
				continue;
			}
			
			// Example: resolving (A, s1 -> s2) returns (A, s0 -> s2), but not (A, s1 -> s2) and
			// not (A, s0 -> s3).
			Context_ActionStateState inconContext = (Context_ActionStateState)incon.getContext();

			// The expired inconsistency for resolution RES1.2.
			if(inconContext.getAction().equals(ax) &&
					inconContext.getTgtState().equals(s2) &&
					!inconContext.getSrcState().equals(s1)) {
				eIncons.add(incon);
			}
		}
		
		return eIncons;
	}	
}
