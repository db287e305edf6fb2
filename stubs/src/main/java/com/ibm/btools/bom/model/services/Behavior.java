/*
 * Stand-in for the host tool (not the host's code): a behavior with its
 * parameters and parameter sets.
 */
package com.ibm.btools.bom.model.services;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.bom.model.artifacts.PackageableElement;
import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

public interface Behavior extends PackageableElement {

	@Contained
	default EList getParameter() {
		return (EList) StubModel.get(this, "parameter");
	}

	@Contained
	@Opposite("behavior")
	default EList getInputParameterSet() {
		return (EList) StubModel.get(this, "inputParameterSet");
	}

	@Contained
	@Opposite("behavior")
	default EList getOutputParameterSet() {
		return (EList) StubModel.get(this, "outputParameterSet");
	}
}
