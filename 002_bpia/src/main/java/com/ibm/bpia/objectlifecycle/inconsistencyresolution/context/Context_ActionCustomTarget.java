/*
 * An action-and-target context that also keeps an earlier target; the inherited comparison checks
 * only action and target, never oldTarget.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.context;

public class Context_ActionCustomTarget extends Context_ActionTarget {

	private String oldTarget;

	public Context_ActionCustomTarget(String objectType, String processModel) {
		super(objectType, processModel);
		
	}

	public String getOldTarget() {
		return oldTarget;
	}

	public void setOldTarget(String oldTarget) {
		this.oldTarget = oldTarget;
	}
	
}
