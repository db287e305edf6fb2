/*
 * Stand-in for the host tool (not the host's code): a set of parameters of a
 * behavior.
 */
package com.ibm.btools.bom.model.services;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.stub.model.StubModel;

public interface ParameterSet extends NamedElement {

	default EList getParameter() {
		return (EList) StubModel.get(this, "parameter");
	}
}
