package com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel;

/**
 * A state an object is in when a process first uses it (an input state of the first action using it), with that action and its process model.
 */
public class FirstState {

	private String state;
	private String action;
	private String processModel;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getProcessModel() {
		return processModel;
	}

	public void setProcessModel(String processModel) {
		this.processModel = processModel;
	}
}
