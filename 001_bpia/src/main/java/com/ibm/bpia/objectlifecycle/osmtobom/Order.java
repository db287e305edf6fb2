package com.ibm.bpia.objectlifecycle.osmtobom;

import com.ibm.bpia.objectlifecycle.objectusage.GenericActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

//The class to contain all the predecessors and successors for an
//activity.
public class Order {
	/**
	 * Maps each activity to its one OrderElement, so links added through different pairs meet at
	 * the same node. Lookups rely on the activity's equals and hashCode.
	 */
	HashMap elements = new HashMap();
	
	//A default constructor which will initialize an empty Order.
	public Order() {
	}
	
	//Add a pair of activities to the Order. Elements that do not yet
	//exist in the Order are added.
	public void addElementPair(GenericActivity pre, GenericActivity suc) {
		
		// A null on either side drops the whole pair, and neither activity is added.
		if ((pre == null) || (suc == null)) {
			return;
		}
		
		OrderElement p = null;
		
		if (elements.get(pre) == null) {
			p = new OrderElement(pre);
			elements.put(pre, p);
		} else {
			p = (OrderElement)elements.get(pre);
		}
		
		OrderElement s = null;
		
		if (elements.get(suc) == null) {
			s = new OrderElement(suc);
			elements.put(suc, s);
		} else {
			s = (OrderElement)elements.get(suc);
		}	
		
		// The link is stored on both nodes so that predecessor and successor lookups agree. Adding
		// the same pair again changes nothing, because the nodes keep sets.
		p.addSuccessor(s);
		s.addPredecessor(p);
	}
	
	//Add an activity to the Order.
	//If the activity already exists in the Order, the function is a no-op.
	public void addElement(GenericActivity element) {
		
		if (element == null) {
			return;
		}
		
		if (elements.get(element) == null) {
			OrderElement p = new OrderElement(element);
			elements.put(element, p);
		}
	}

	//Get all the predecessors of the passed in activity.
	//This function will return null if the passed in activity is null or the activity
	//does not exist in the Order.
	public Set getPredecessors(GenericActivity element) {

		if (element == null) {
			return null;
		}
		
		OrderElement p = (OrderElement)elements.get(element);
		
		if (p == null) {
			return null;
		}
		
		return p.getPredecessors();
	}	
	
	//Get all the successors of the passed in activity.
	//This function will return null if the passed in activity is null or the activity
	//does not exist in the Order.
	public Set getSuccessors(GenericActivity element) {

		if (element == null) {
			return null;
		}
		
		OrderElement p = (OrderElement)elements.get(element);
		
		if (p == null) {
			return null;
		}
		
		return p.getSuccessors();
	}

	//Get all the activities in this Order.
	public Set getActivities () {
		// A new set is built on each call, so changing it leaves the Order untouched.
		Set activities = new HashSet();
		Iterator it = elements.values().iterator();
		while (it.hasNext()) {
			OrderElement p = (OrderElement)it.next();
			activities.add(p.getActivity());
		}
		
		return activities;
	}
	
	//Get all the activities that has no predecessors in the list.
	//If no such elements are found, return an empty set.
	public Set getActivitiesWithNoPredecessors () {
		
		Set activities = new HashSet();
		
		Iterator it = getActivities().iterator();
		
		while (it.hasNext()) {
			GenericActivity activity = (GenericActivity)it.next();
			Set activityPredecessors = getPredecessors(activity);
			
			// An activity added only through addElement has an empty set here and counts as a
			// start.
			if ((activityPredecessors == null) || (activityPredecessors.size() == 0)) {
				activities.add(activity);
			}
						
		}
		
		return activities;
	}

	//Get all the activities that has no successors in the list.
	//If no such elements are found, return an empty set.
	public Set getActivitiesWithNoSuccessors () {
		
		Set activities = new HashSet();
		
		Iterator it = getActivities().iterator();
		
		while (it.hasNext()) {
			GenericActivity activity = (GenericActivity)it.next();
			Set activitySuccessors = getSuccessors(activity);
			
			if ((activitySuccessors == null) || (activitySuccessors.size() == 0)) {
				// An activity with no links at all shows up both here and among the activities
				// with no predecessors.
				activities.add(activity);
			}
						
		}
		
		return activities;
	}
	
}
