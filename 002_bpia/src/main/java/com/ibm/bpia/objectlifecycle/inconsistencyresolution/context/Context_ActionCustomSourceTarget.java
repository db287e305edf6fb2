/*
 * An action, source and target context that adds nothing and matches through the inherited
 * three-field comparison.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.context;

public class Context_ActionCustomSourceTarget extends Context_ActionSourceTarget {

	public Context_ActionCustomSourceTarget(String objectType, String processModel) {
		super(objectType, processModel);
	}

}
