/*
 * Stand-in for the host tool (not the host's code): an output parameter set.
 */
package com.ibm.btools.bom.model.services;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

public interface OutputParameterSet extends ParameterSet {

	@Opposite("outputParameterSet")
	default Behavior getBehavior() {
		return (Behavior) StubModel.get(this, "behavior");
	}

	default void setBehavior(Behavior behavior) {
		StubModel.set(this, "behavior", behavior);
	}

	@Opposite("outputParameterSet")
	default EList getInputParameterSet() {
		return (EList) StubModel.get(this, "inputParameterSet");
	}

	default Boolean getIsException() {
		return (Boolean) StubModel.get(this, "isException");
	}

	default void setIsException(Boolean isException) {
		StubModel.set(this, "isException", isException);
	}
}
