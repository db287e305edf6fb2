/*
 * An action, source and target context that also stores an earlier source; the inherited
 * comparison never looks at oldSource.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.context;

public class Context_ActionTargetCustomSource extends Context_ActionSourceTarget {

	private String oldSource;

	public Context_ActionTargetCustomSource(String objectType, String processModel) {
		super(objectType, processModel);
	}
	public String getOldSource() {
		return oldSource;
	}

	public void setOldSource(String oldSource) {
		this.oldSource = oldSource;
	}
	
}
