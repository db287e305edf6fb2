/*
 * Works out which existing nonconformant-transition inconsistencies expire when resolution RES3
 * removes an action. It scans the model's inconsistency set and keeps every one with the same
 * action whose source or target state differs from the resolution context. No inconsistency is
 * ever induced.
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

public class SideEffect_ExpNcnf3 extends SideEffect {

	public SideEffect_ExpNcnf3() {
		super();
		
		name = "ExpNcnf3_1";
		
		// A sideeffect is described as a tuple <condition, expression>.
		// Condition part
		condition = new Condition_ExpNcnf3_1();
		
		affectedInconType = 0;
	}

	/**
	 * Always a new empty set, so this side effect adds nothing.
	 */
	public Set getInducedIncons(Context theResContext, ModelInstance theModel) {
		Set iIncons = new HashSet();
		
		return iIncons;
	}
	
	/**
	 * Returns null when the context is not a Context_ActionStateState, and a set, possibly empty,
	 * otherwise.
	 */
	public Set getExpiredIncons(Context theResContext, ModelInstance theModel) { 
		if(!(theResContext instanceof Context_ActionStateState)) {
			return null;
		}
		
		Set eIncons = new HashSet();
		
		Context_ActionStateState assContext = (Context_ActionStateState)theResContext;
		// The cast assumes a BPM_OLC_Model; another ModelInstance type throws ClassCastException.
		BPM_OLC_Model boModel = (BPM_OLC_Model)theModel;
		
		String s1 = assContext.getSrcState();
		String s2 = assContext.getTgtState();
		String ax = assContext.getAction();
		
		Iterator it = boModel.getIncons().iterator();
		while(it.hasNext()) {
			Inconsistency incon = (Inconsistency)it.next();
			
			// Only nonconformant-transition inconsistencies with a three-part context are
			// compared; all others are passed over.
			if(!(incon.getType() instanceof InconsistencyType_NonConformantTransition) ||
					!(incon.getContext() instanceof Context_ActionStateState)) {
				continue;
			}
			
			// Only the exact transition of the resolution context is excluded. Example: resolving
			// (A, s1 -> s2) returns (A, s1 -> s3) and (A, s0 -> s2), but not (A, s1 -> s2) or (B,
			// s1 -> s3).
			Context_ActionStateState inconContext = (Context_ActionStateState)incon.getContext();
			
			// The expired inconsistency for resolution RES3.
			if(inconContext.getAction().equals(ax) && 
					(!inconContext.getSrcState().equals(s1) || !inconContext.getTgtState().equals(s2))) {
				eIncons.add(incon);
			}
		}
		
		return eIncons;
	}
}
