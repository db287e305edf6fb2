/*
 * Stand-in for the host tool (not the host's code): an output pin set.
 */
package com.ibm.btools.bom.model.processes.activities;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.bom.model.processes.actions.OutputSetProbability;
import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

public interface OutputPinSet extends PinSet {

	@Opposite("outputPinSet")
	default Action getAction() {
		return (Action) StubModel.get(this, "action");
	}

	default void setAction(Action action) {
		StubModel.set(this, "action", action);
	}

	default EList getOutputControlPin() {
		return (EList) StubModel.get(this, "outputControlPin");
	}

	default EList getOutputObjectPin() {
		return (EList) StubModel.get(this, "outputObjectPin");
	}

	@Opposite("outputPinSet")
	default EList getInputPinSet() {
		return (EList) StubModel.get(this, "inputPinSet");
	}

	default boolean getIsException() {
		return (Boolean) StubModel.get(this, "isException");
	}

	default void setIsException(Boolean isException) {
		StubModel.set(this, "isException", isException);
	}

	default boolean getIsStream() {
		return (Boolean) StubModel.get(this, "isStream");
	}

	default void setIsStream(Boolean isStream) {
		StubModel.set(this, "isStream", isStream);
	}

	default void setAuditLog(Boolean auditLog) {
		StubModel.set(this, "auditLog", auditLog);
	}

	@Opposite("outputPinSet")
	default OutputSetProbability getOutputSetProbability() {
		return (OutputSetProbability) StubModel.get(this, "outputSetProbability");
	}

	default void setOutputSetProbability(OutputSetProbability outputSetProbability) {
		StubModel.set(this, "outputSetProbability", outputSetProbability);
	}
}
