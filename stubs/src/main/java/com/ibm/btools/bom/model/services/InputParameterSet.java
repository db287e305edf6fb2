/*
 * Stand-in for the host tool (not the host's code): an input parameter set.
 */
package com.ibm.btools.bom.model.services;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

public interface InputParameterSet extends ParameterSet {

	@Opposite("inputParameterSet")
	default Behavior getBehavior() {
		return (Behavior) StubModel.get(this, "behavior");
	}

	default void setBehavior(Behavior behavior) {
		StubModel.set(this, "behavior", behavior);
	}

	@Opposite("inputParameterSet")
	default EList getOutputParameterSet() {
		return (EList) StubModel.get(this, "outputParameterSet");
	}
}
