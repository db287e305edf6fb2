/*
 * Common base for a single-object activity usage and a grouped one, holding name, ID and
 * subprocess flag and leaving the final-state test to each subclass.
 */
package com.ibm.bpia.objectlifecycle.objectusage;

public abstract class GenericActivity {
	private boolean isSubprocess;
	private String name;
	private String ID;
	
	public boolean getIsSubprocess() {
		return isSubprocess;
	}
	public void setIsSubprocess(boolean theIsSubprocess) {
		this.isSubprocess = theIsSubprocess;
	}
	public String getName() {
		return name;
	}
	public void setName(String theName) {
		this.name = theName;
	}
	public String getID() {
		return ID;
	}
	public void setID(String theID) {
		this.ID = theID;
	}
	
	public abstract boolean hasOutputParametersInFinalStates();


}
