/*
 * Describes one business object by name and type, with the activities that use it;
 * ActivityUsingObjects matches objects by these two names.
 */
package com.ibm.bpia.objectlifecycle.objectusage;

import java.util.HashSet;
import java.util.Set;

/**
 * Each ObjectUsed has the activities using it, the Type, the Name
 */
public class ObjectUsed {

	/**
	 * Raw set, null until setUsedInActivity is called.
	 */
	private Set usedInActivity;
	private Type type;
	private String name;

	private Set usedInMainProcessSet;

	public Set getUsedInActivity() {
		return usedInActivity;
	}

	public void setUsedInActivity(Set theUsedInActivity) {
		this.usedInActivity = theUsedInActivity;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type theType) {
		this.type = theType;
	}

	public void setName(String theName) {
		this.name = theName;
	}

	public String getName() {
		return name;
	}

	public void addToUsedInMainProcessSet(ActivityUsingObj activityUsingObj) {
		// Created lazily on the first add, so getUsedInMainProcessSet returns null if nothing was
		// ever added.
		if (usedInMainProcessSet==null) usedInMainProcessSet=new HashSet();
		usedInMainProcessSet.add(activityUsingObj);
	}

	public Set getUsedInMainProcessSet() {
		return usedInMainProcessSet;
	}


}
