/*
 * Pairs an action with a target state. It can be compared with other action-target contexts and
 * reduced to a plain target context.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.context;

public class Context_ActionTarget extends Context_Action {

	private String tgtState;

	public Context_ActionTarget(String objectType,
			String processModel) {
		super(objectType, processModel);
	}

	public String getTgtState() {
		return tgtState;
	}

	public void setTgtState(String theState) {
		this.tgtState = theState;
	}

	@Override
	public String toString() {
		return "ActionTarget";
	}

	/**
	 * The argument's action and target must be non-null. Context_ActionCustomTarget instances also
	 * pass the instanceof check and are compared on these two fields only.
	 */
	public boolean isTheSameBPM_OLC_Context(BPM_OLC_Context context) {
		if (context instanceof Context_ActionTarget) {
			Context_ActionTarget actionStateContext = (Context_ActionTarget) context;
			if ( actionStateContext.getAction().equals(this.getAction()) && actionStateContext.getTgtState().equals(tgtState) ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only the object type and target carry over, so the result's process model is null.
	 */
	public BPM_OLC_Context toContextTarget() {
		Context_Target contextTarget = new Context_Target(getObjectType());
		contextTarget.setTarget(this.getTgtState());
		return contextTarget;
	}

}
