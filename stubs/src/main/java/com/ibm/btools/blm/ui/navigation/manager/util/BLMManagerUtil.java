/*
 * Stand-in for the host tool (not the host's code): access to the navigation
 * model of the project tree.
 */
package com.ibm.btools.blm.ui.navigation.manager.util;

import com.ibm.btools.blm.ie.imprt.rule.util.NavigatorUtil;
import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationRoot;
import com.ibm.btools.stub.ui.NavigationModel;

public class BLMManagerUtil {

	private static NavigationProjectNode predefinedProject;

	private BLMManagerUtil() {
	}

	public static NavigationRoot getNavigationRoot() {
		return NavigationModel.getRoot();
	}

	/**
	 * The project of the predefined types. The stand-in has no predefined types: its
	 * project is empty and in no workspace.
	 */
	public static synchronized NavigationProjectNode getPredefinedProject() {
		if (predefinedProject == null)
			predefinedProject = NavigationModel.emptyProject("Predefined types");
		return predefinedProject;
	}

	/** Saves the model of the project the node belongs to, and updates the tree. */
	public static void saveNavigationModel(Object node) {
		NavigationProjectNode project = NavigationModel.projectOf(node);
		if (project != null)
			NavigatorUtil.save(project.getLabel());
	}
}
