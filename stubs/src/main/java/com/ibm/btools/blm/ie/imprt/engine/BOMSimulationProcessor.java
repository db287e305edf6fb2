/*
 * Stand-in for the host tool (not the host's code): the last step of an import,
 * which brings the project's simulation models in step with the imported
 * processes. The stand-in keeps no simulation models, so there is nothing for it
 * to change.
 */
package com.ibm.btools.blm.ie.imprt.engine;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.blm.ie.imprt.ImportSession;

public class BOMSimulationProcessor {

	public void setProjectName(String projectName) {
	}

	public void setImportSession(ImportSession importSession) {
	}

	public void setModels(EList models) {
	}

	public void process() {
	}
}
