package com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel;

/**
 * A transition of the object life cycle caused by a process element. There is no equals or
 * hashCode, so sets hold separate instances even when all fields match.
 */
public class InducedTransition {

	//the name of the process element which causes the state transition
	private String action;
	
	//the name of the source state 
	private String srcState;
	
	
	//the name of the target state
	private String tgtState;
	
	//the name of the process model this induced transition is involved in
	private String processModel;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getSrcState() {
		return srcState;
	}

	public void setSrcState(String srcState) {
		this.srcState = srcState;
	}

	public String getTgtState() {
		return tgtState;
	}

	public void setTgtState(String tgtState) {
		this.tgtState = tgtState;
	}

	public String getProcessModel() {
		return processModel;
	}

	public void setProcessModel(String processModel) {
		this.processModel = processModel;
	}

	
	
}
