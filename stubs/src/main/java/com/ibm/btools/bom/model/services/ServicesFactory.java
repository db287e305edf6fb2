/*
 * Stand-in for the host tool (not the host's code): creates the model objects
 * of its package.
 */
package com.ibm.btools.bom.model.services;

import com.ibm.btools.bom.model.services.impl.InputParameterSetImpl;
import com.ibm.btools.bom.model.services.impl.OutputParameterSetImpl;

public interface ServicesFactory {

	ServicesFactory eINSTANCE = new ServicesFactory() {
	};

	default InputParameterSet createInputParameterSet() {
		return new InputParameterSetImpl();
	}

	default OutputParameterSet createOutputParameterSet() {
		return new OutputParameterSetImpl();
	}
}
