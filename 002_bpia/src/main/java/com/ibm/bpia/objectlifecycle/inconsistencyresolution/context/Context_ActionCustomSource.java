/*
 * An action-and-source context that also keeps an earlier source; the inherited comparison never
 * looks at oldSource.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.context;

public class Context_ActionCustomSource extends Context_ActionSource {
	
	private String oldSource;

	public Context_ActionCustomSource(String objectType, String processModel) {
		super(objectType, processModel);
		
	}

	public String getOldSource() {
		return oldSource;
	}

	public void setOldSource(String oldSource) {
		this.oldSource = oldSource;
	}
	
}
