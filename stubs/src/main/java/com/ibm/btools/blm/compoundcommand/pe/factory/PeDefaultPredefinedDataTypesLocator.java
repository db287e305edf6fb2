/*
 * Stand-in for the host tool (not the host's code): tells the commands which
 * project they work in (where the predefined data types are found).
 */
package com.ibm.btools.blm.compoundcommand.pe.factory;

import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;

public class PeDefaultPredefinedDataTypesLocator {

	private final NavigationProjectNode project;

	public PeDefaultPredefinedDataTypesLocator(NavigationProjectNode project) {
		this.project = project;
	}

	public NavigationProjectNode getProject() {
		return project;
	}
}
