/*
 * Stand-in for the host tool (not the host's code): creates the model objects
 * of its package.
 */
package com.ibm.btools.bom.model.models;

import com.ibm.btools.bom.model.models.impl.InformationModelImpl;
import com.ibm.btools.bom.model.models.impl.ProcessModelImpl;

public interface ModelsFactory {

	ModelsFactory eINSTANCE = new ModelsFactory() {
	};

	default InformationModel createInformationModel() {
		return new InformationModelImpl();
	}

	default ProcessModel createProcessModel() {
		return new ProcessModelImpl();
	}
}
