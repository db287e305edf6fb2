package com.ibm.bpia.objectlifecycle.objectusage;

import java.util.Set;

/**
 * A named parameter of an activity with the set of states the object is in
 */
public class Parameter {
	private String name;
	/**
	 * Set of State objects; null until set. Other code compares these states by name.
	 */
	private Set inState;

	public String getName() {
		return name;
	}

	public void setName(String theName) {
		this.name = theName;
	}

	public Set getInState() {
		return inState;
	}

	public void setInState(Set theInState) {
		this.inState = theInState;
	}
}
