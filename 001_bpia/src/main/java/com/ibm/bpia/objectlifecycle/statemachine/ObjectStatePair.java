package com.ibm.bpia.objectlifecycle.statemachine;

/**
 * One part of a composite state: an object (name and type) in one of its states, flagged when
 * that state is the object's initial or final state.
 */
public class ObjectStatePair {

	private String objectName;
	private String objectType;
	private String stateName;
	private boolean initial = false;
	private boolean isFinal = false;

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public boolean isInitial() {
		return initial;
	}

	public void setInitial(boolean initial) {
		this.initial = initial;
	}

	public boolean isFinal() {
		return isFinal;
	}

	public void setFinal(boolean isFinal) {
		this.isFinal = isFinal;
	}
}
