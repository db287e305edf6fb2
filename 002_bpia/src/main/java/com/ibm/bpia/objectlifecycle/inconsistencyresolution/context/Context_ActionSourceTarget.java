/*
 * Holds an action with both a source and a target state. Its converters project it onto narrower
 * contexts. The action-bearing results keep the process model, while the source, target and
 * source-target results keep only the object type.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.context;

public class Context_ActionSourceTarget extends Context_Action {

	private String srcState;
	private String tgtState;

	public Context_ActionSourceTarget(String objectType, String processModel) {
		super(objectType, processModel);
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
		return "ActionSourceTarget";
	}

	/**
	 * Matches when action, source and target all equal the argument's, and the argument's three
	 * fields must be non-null. Subclasses that add an old source or old target inherit this and
	 * ignore those extra fields.
	 */
	public boolean isTheSameBPM_OLC_Context(BPM_OLC_Context context) {
		if (context instanceof Context_ActionSourceTarget) {
			Context_ActionSourceTarget actionStateStateContext = (Context_ActionSourceTarget) context;
			if ( actionStateStateContext.getAction().equals(this.getAction()) && actionStateStateContext.getSrcState().equals(srcState) && actionStateStateContext.getTgtState().equals(tgtState)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The result's process model is null. As the argument to isTheSame it passes the process model
	 * check for any receiver. As the receiver, it returns false for arguments that carry a process
	 * model.
	 */
	public BPM_OLC_Context toContextSourceTarget() {
		Context_SourceTarget contextSourceTarget = new Context_SourceTarget(this.getObjectType());
		contextSourceTarget.setSrcState(this.getSrcState());
		contextSourceTarget.setTgtState(this.getTgtState());
		return contextSourceTarget;
	}

	public BPM_OLC_Context toContextSource() {
		Context_Source contextSource = new Context_Source(getObjectType());
		contextSource.setSource(this.getSrcState());
		return contextSource;
	}
	
	public BPM_OLC_Context toContextTarget() {
		Context_Target contextTarget = new Context_Target(getObjectType());
		contextTarget.setTarget(this.getTgtState());
		return contextTarget;
	}
	
	/**
	 * Keeps object type, process model, action and source, and drops the target.
	 */
	public BPM_OLC_Context toContextActionSource() {
		Context_ActionSource contextActionSource = new Context_ActionSource(getObjectType(), this.getProcessModel());
		contextActionSource.setSrcState(this.getSrcState());
		contextActionSource.setAction(this.getAction());
		return contextActionSource;
	}
	
	/**
	 * Keeps object type, process model, action and target, and drops the source.
	 */
	public BPM_OLC_Context toContextActionTarget() {
		Context_ActionTarget contextActionTarget = new Context_ActionTarget(getObjectType(), this.getProcessModel());
		contextActionTarget.setTgtState(this.getTgtState());
		contextActionTarget.setAction(this.getAction());
		return contextActionTarget;
	}
}
