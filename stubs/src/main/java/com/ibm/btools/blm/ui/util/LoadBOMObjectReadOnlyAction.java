/*
 * Stand-in for the host tool (not the host's code): reads the model element a
 * model URI of a project names (see ResourceMGR), without making it editable.
 */
package com.ibm.btools.blm.ui.util;

import java.util.List;

import com.ibm.btools.model.filemanager.FileMGR;
import com.ibm.btools.model.resourcemanager.ResourceMGR;

public class LoadBOMObjectReadOnlyAction {

	private String projectName;
	private String blmUri;
	private Object object;

	public void setProjectName(Object projectName) {
		this.projectName = (String) projectName;
	}

	public void setBlmUri(String blmUri) {
		this.blmUri = blmUri;
	}

	public void run() {
		List roots = ResourceMGR.getResourceManger().getRootObjects(projectName, FileMGR.getProjectPath(projectName),
				blmUri);
		object = roots.isEmpty() ? null : roots.get(0);
	}

	/** The element read by run(), or null when the URI names none. */
	public Object getObject() {
		return object;
	}
}
