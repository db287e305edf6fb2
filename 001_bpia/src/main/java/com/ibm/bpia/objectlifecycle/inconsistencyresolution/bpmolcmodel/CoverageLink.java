/*
 * Pairs an induced transition with a life-cycle transition. ObjectStateInfoForProcess counts these
 * pairs per transition to decide whether an induced transition is a transition's only link.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel;

import com.ibm.bpia.objectlifecycle.statemachine.Transition;

public class CoverageLink {
	private InducedTransition inducedTran;
	private Transition tran;
	
	public InducedTransition getInducedTran() {
		return inducedTran;
	}
	public void setInducedTran(InducedTransition inducedTran) {
		this.inducedTran = inducedTran;
	}
	public Transition getTran() {
		return tran;
	}
	public void setTran(Transition tran) {
		this.tran = tran;
	}	
}
