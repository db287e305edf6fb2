/*
 * Holds a source and a target state but no action. It is built without a process model, as in
 * Context_ActionSourceTarget.toContextSourceTarget.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.context;

public class Context_SourceTarget extends BPM_OLC_Context {

	private String srcState;
	private String tgtState;

	public Context_SourceTarget (String objectType) {
		super(objectType);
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

	@Override
	public String toString() {
		return "SourceTarget";
	}

	/**
	 * Both states must match. Comparing source "A", target "B" with "A", "C" fails the target
	 * check and returns false. The argument's states must be non-null.
	 */
	public boolean isTheSameBPM_OLC_Context(BPM_OLC_Context context) {
		if (context instanceof Context_SourceTarget) {
			Context_SourceTarget stateStateContext = (Context_SourceTarget) context;
			if ( stateStateContext.getSrcState().equals(srcState) && stateStateContext.getTgtState().equals(tgtState)) {
				return true;
			}
		}
		return false;
	}

}
