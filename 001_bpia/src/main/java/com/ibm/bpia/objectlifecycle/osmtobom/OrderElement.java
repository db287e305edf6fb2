/*
 * Holds one activity of an Order together with the order nodes linked before and after it. Order
 * calls addSuccessor and addPredecessor as a pair, so each link is recorded on both nodes.
 */
package com.ibm.bpia.objectlifecycle.osmtobom;

import com.ibm.bpia.objectlifecycle.objectusage.GenericActivity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class OrderElement {

	private GenericActivity activity;
	/**
	 * These sets hold OrderElement nodes, not activities, and are only read through the copies
	 * built by the getters.
	 */
	private Set predecessors;
	private Set successors;
	
	public OrderElement (GenericActivity theActivity) {
		activity = theActivity;
		predecessors = new HashSet();
		successors = new HashSet();
	}
	
	public boolean hasPredecessors () {
		if (predecessors.size() > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean hasSuccessors () {
		if (successors.size() > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	public void addPredecessor (OrderElement pre) {
		predecessors.add(pre);
	}
	
	public void addSuccessor (OrderElement suc) {
		successors.add(suc);
	}
	
	/**
	 * Builds a new set of activities on each call, so changing the result does not alter the
	 * stored links.
	 */
	public Set getPredecessors () {
		Set activityPredecessors = new HashSet();
		
		Iterator it = predecessors.iterator();
		
		while (it.hasNext()) {
			OrderElement p = (OrderElement)it.next();
			activityPredecessors.add(p.getActivity());
		}
		
		return activityPredecessors;
	}

	public Set getSuccessors () {
		Set activitySuccessors = new HashSet();
		
		Iterator it = successors.iterator();
		
		while (it.hasNext()) {
			OrderElement p = (OrderElement)it.next();
			activitySuccessors.add(p.getActivity());
		}
		
		return activitySuccessors;
	}
	
	public GenericActivity getActivity () {
		return activity;
	}
}
