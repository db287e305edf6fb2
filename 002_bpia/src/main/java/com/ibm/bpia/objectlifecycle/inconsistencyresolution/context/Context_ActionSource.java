/*
 * Pairs an action with a source state. It can be compared with other action-source contexts and
 * reduced to a plain source context.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.context;

public class Context_ActionSource extends Context_Action {

	private String srcState;

	public Context_ActionSource(String objectType, String processModel) {
		super(objectType, processModel);
	}


	public String getSrcState() {
		return srcState;
	}

	public void setSrcState(String theState) {
		this.srcState = theState;
	}

	@Override
	public String toString() {
		return "ActionSource";
	}

	/**
	 * Matches on action and source state. Context_ActionCustomSource passes the instanceof check
	 * too, so it matches whenever those two fields agree.
	 */
	public boolean isTheSameBPM_OLC_Context(BPM_OLC_Context context) {
		if (context instanceof Context_ActionSource) {
			Context_ActionSource actionStateContext = (Context_ActionSource) context;
			if ( actionStateContext.getAction().equals(this.getAction()) && actionStateContext.getSrcState().equals(srcState) ) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Drops the action and the process model, since the one-argument constructor leaves the
	 * result's process model null.
	 */
	public BPM_OLC_Context toContextSource() {
		Context_Source contextSource = new Context_Source(getObjectType());
		contextSource.setSource(this.getSrcState());
		return contextSource;
	}

}
