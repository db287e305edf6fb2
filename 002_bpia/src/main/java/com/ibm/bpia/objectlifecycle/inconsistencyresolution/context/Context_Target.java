/*
 * Holds only a target state and an object type, and is constructed without a process model.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.context;

public class Context_Target extends BPM_OLC_Context {
	
	private String target;
	
	public Context_Target (String objectType) {
		super(objectType);
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String state) {
		this.target = state;
	}

	@Override
	public String toString() {
		return "State";
	}

	/**
	 * Matches when the argument is a Context_Target with an equal target. That target must be
	 * non-null, because equals is called on it.
	 */
	public boolean isTheSameBPM_OLC_Context(BPM_OLC_Context context) {
		if (context instanceof Context_Target) {
			Context_Target stateContext = (Context_Target) context;
			if ( stateContext.getTarget().equals(target) ) {
				return true;
			}
		}
		return false;
	}
}
