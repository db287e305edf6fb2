/*
 * Holds an action name and source and target state names. It declares no equals or hashCode, so
 * sets of these compare entries by identity.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel;

public class InducedTransition {
	private String action;
	private String srcState;
	private String tgtState;
	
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
}
