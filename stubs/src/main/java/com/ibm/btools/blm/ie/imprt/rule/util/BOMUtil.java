/*
 * Stand-in for the host tool (not the host's code): validates a whole project
 * with BTValidator (when it is switched on) and makes its messages the active
 * ones of BTReporter.
 */
package com.ibm.btools.blm.ie.imprt.rule.util;

import com.ibm.btools.model.filemanager.FileMGR;
import com.ibm.btools.model.modelmanager.validation.BTReporter;
import com.ibm.btools.model.modelmanager.validation.BTValidator;
import com.ibm.btools.model.resourcemanager.ResourceMGR;

public class BOMUtil {

	public static void validateProject(String projectName) {
		if (BTValidator.instance().isEnabled())
			BTReporter.instance().setActiveProjectMessages(FileMGR.getProjectPath(projectName),
					BTValidator.instance().validate(ResourceMGR.getResourceManger().getAllRootObjects(projectName)));
	}
}
