/*
 * Pairs a process name with the set of single-object activity usages found in that process.
 */
package com.ibm.bpia.objectlifecycle.objectusage;

import java.util.Set;

public class ProcessUsingObj {
	String processName;
	
	Set<ActivityUsingObj> activityUsingObjSet;

	public Set<ActivityUsingObj> getActivityUsingObjSet() {
		return activityUsingObjSet;
	}

	public void setActivityUsingObjSet(Set<ActivityUsingObj> activityUsingObjSet) {
		this.activityUsingObjSet = activityUsingObjSet;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	/**
	 * Keeps the caller's set itself, so later changes made through the caller show through
	 * getActivityUsingObjSet.
	 */
	public ProcessUsingObj(String processName, Set<ActivityUsingObj> activityUsingObjSet) {
		super();
		this.processName = processName;
		this.activityUsingObjSet = activityUsingObjSet;
	}
	

	
}
