/*
 * Stand-in for the host tool (not the host's code): finds the predefined data
 * types of a project for the process-editor commands; the stand-in has no
 * predefined types, so it finds none.
 */
package com.ibm.btools.blm.compoundcommand.pe.factory;

import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;

public class PeDefaultPredefinedDataTypesLocator {

	public PeDefaultPredefinedDataTypesLocator(NavigationProjectNode project) {
	}
}
