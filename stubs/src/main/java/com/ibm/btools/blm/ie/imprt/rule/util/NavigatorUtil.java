/*
 * Stand-in for the host tool (not the host's code): the import engine's access to
 * the project tree: a project's node, and saving a project's model.
 */
package com.ibm.btools.blm.ie.imprt.rule.util;

import java.io.IOException;

import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;
import com.ibm.btools.model.resourcemanager.ResourceMGR;
import com.ibm.btools.stub.ui.NavigationModel;

public class NavigatorUtil {

	private NavigatorUtil() {
	}

	/** The node of the named project, or null when there is no such host project. */
	public static NavigationProjectNode getProjectNode(String projectName) {
		return NavigationModel.getProjectNode(projectName);
	}

	/** Writes the project's model files and brings the project tree in step. */
	public static void save(String projectName) {
		try {
			ResourceMGR.getResourceManger().save(projectName);
		} catch (IOException e) {
			throw new IllegalStateException("cannot save project " + projectName, e);
		}
		NavigationModel.saved(projectName);
	}
}
