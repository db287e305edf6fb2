/*
 * Stand-in for the host tool (not the host's code): where a host project's files
 * are. A host project is an Eclipse project of the workspace; its model files lie
 * in the project's folder.
 */
package com.ibm.btools.model.filemanager;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;

public class FileMGR {

	private FileMGR() {
	}

	/** The file-system path of the named project's folder (no separator at the end). */
	public static String getProjectPath(String projectName) {
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IProject project = root.getProject(projectName);
		IPath location = project.getLocation();
		if (location == null)
			location = root.getLocation().append(projectName);
		return location.toOSString();
	}
}
