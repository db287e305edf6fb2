/*
 * Stand-in for the host tool (not the host's code): an input pin set.
 */
package com.ibm.btools.bom.model.processes.activities;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.bom.model.artifacts.OpaqueExpression;
import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

public interface InputPinSet extends PinSet {

	@Opposite("inputPinSet")
	default Action getAction() {
		return (Action) StubModel.get(this, "action");
	}

	default void setAction(Action action) {
		StubModel.set(this, "action", action);
	}

	default EList getInputControlPin() {
		return (EList) StubModel.get(this, "inputControlPin");
	}

	default EList getInputObjectPin() {
		return (EList) StubModel.get(this, "inputObjectPin");
	}

	@Opposite("inputPinSet")
	default EList getOutputPinSet() {
		return (EList) StubModel.get(this, "outputPinSet");
	}

	@Contained
	default OpaqueExpression getCorrelationPredicate() {
		return (OpaqueExpression) StubModel.get(this, "correlationPredicate");
	}

	default void setCorrelationPredicate(OpaqueExpression correlationPredicate) {
		StubModel.set(this, "correlationPredicate", correlationPredicate);
	}
}
