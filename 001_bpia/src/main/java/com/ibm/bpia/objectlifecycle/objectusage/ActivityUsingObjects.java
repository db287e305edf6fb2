/*
 * Groups the per-object usages of one activity, so that the activity can be looked up by object
 * and checked as a whole for reaching final states.
 */
package com.ibm.bpia.objectlifecycle.objectusage;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ActivityUsingObjects extends GenericActivity {
	/**
	 * Raw set of ActivityUsingObj entries; addActivity skips nulls and the loops below cast each
	 * entry to ActivityUsingObj.
	 */
	private Set subActivities = new HashSet(); 

	public Set getSubActivities() {
		return subActivities;
	}

	public void setSubActivities(Set subActivities) {
		this.subActivities = subActivities;
	}

	public void addActivity(ActivityUsingObj activity) {
		if (activity!=null) subActivities.add(activity);
	}
	
	/**
	 * @param obj
	 * @return the first sub activity whose object has the same name and type name as obj, or null
	 */
	public ActivityUsingObj getSubActivityForObj(ObjectUsed obj) {
		if (obj==null) return null;
		Iterator it=subActivities.iterator();
		ActivityUsingObj subActivity;
		while (it.hasNext()) {
			subActivity=(ActivityUsingObj) it.next();
			if (subActivity.getObject().getName().equals(obj.getName()) && subActivity.getObject().getType().getName().equals(obj.getType().getName())) return subActivity;
		}
		return null;
	}

	/**
	 * Unlike the single-object test, every output state of every counted sub activity must be
	 * final; NO_TRANSITION entries and entries without an output parameter are skipped, so an
	 * empty set gives true.
	 */
	@Override
	public boolean hasOutputParametersInFinalStates() {
		if (this.subActivities==null) return false;
		Set<ActivityUsingObj> activities=this.subActivities;
		boolean allFinalStates=true;
		for (ActivityUsingObj a : activities){
			if (a.getPinPattern()==ActivityUsingObj.NO_TRANSITION) continue;
			if (a.getOutputParameter()==null) continue;
			Set<State> states=a.getOutputParameter().getInState();
			for (State s : states)
				if (! s.isFinal()) allFinalStates=false;
		}
		return allFinalStates;
	}


}
