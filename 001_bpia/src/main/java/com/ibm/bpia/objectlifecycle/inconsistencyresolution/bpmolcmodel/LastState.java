package com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel;

/**
 * A state an object is left in when a process last uses it (an output state, else an input state, of the last action using it), with that action and its process model.
 */
public class LastState {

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
