/*
 * An action, source and target context that also stores an earlier target; matching uses only the
 * action, source and target from its parent.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.context;

public class Context_ActionSourceCustomTarget extends Context_ActionSourceTarget {

	private String oldTarget;

	public Context_ActionSourceCustomTarget(String objectType, String processModel) {
		super(objectType, processModel);
	}
	public String getOldTarget() {
		return oldTarget;
	}

	public void setOldTarget(String oldTarget) {
		this.oldTarget = oldTarget;
	}
	
}
