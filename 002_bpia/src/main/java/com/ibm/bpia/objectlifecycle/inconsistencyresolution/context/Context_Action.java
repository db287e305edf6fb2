/*
 * Adds an action name to the object type and process model, and is the parent of every
 * action-plus-state context.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.context;

public class Context_Action extends BPM_OLC_Context {
	private String action;

	public Context_Action (String objectType, String processModel) {
		super(objectType, processModel);
	}

	public String getAction() {
		return action;
	}

	public void setAction(String theAction) {
		this.action = theAction;
	}

	@Override
	public String toString() {
		return "Action";
	}

	/**
	 * Called only after object type and process model pass; matches on an equal action, which must
	 * be non-null in the argument.
	 */
	public boolean isTheSameBPM_OLC_Context(BPM_OLC_Context context) {
		if (context instanceof Context_Action) {
			Context_Action actionStateContext = (Context_Action) context;
			if ( actionStateContext.getAction().equals(action) ) {
				return true;
			}
		}
		return false;
	}
}
