/*
 * One named object state; isFinal marks a state the object may end in, which the final-state
 * checks read.
 */
package com.ibm.bpia.objectlifecycle.objectusage;

public class State {
	private String name;
	private boolean isFinal;
	public String getName() {
		return name;
	}
	public void setName(String theName) {
		this.name = theName;
	}
	public boolean isFinal() {
		return this.isFinal;
	}
	public void setFinal(boolean isFinal) {
		this.isFinal = isFinal;
	}
}
