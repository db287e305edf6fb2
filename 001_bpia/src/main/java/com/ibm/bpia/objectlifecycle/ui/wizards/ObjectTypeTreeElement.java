package com.ibm.bpia.objectlifecycle.ui.wizards;

import java.util.HashSet;
import java.util.Set;

/**
 * A business item (object type) in the life-cycle trees; its children are the
 * ObjectNameTreeElements of its life cycles.
 */
public class ObjectTypeTreeElement {

	private String objectType;

	private Set objectNames = new HashSet();

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public Set getObjectNames() {
		return objectNames;
	}

	public void setObjectNames(Set objectNames) {
		this.objectNames = objectNames;
	}
}
