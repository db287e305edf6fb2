/*
 * Stand-in for the host tool (not the host's code): an action with its pins
 * and pin sets.
 */
package com.ibm.btools.bom.model.processes.activities;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.bom.model.processes.actions.OperationalCosts;
import com.ibm.btools.bom.model.processes.actions.OperationalProbabilities;
import com.ibm.btools.bom.model.processes.actions.OperationalRevenue;
import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

/**
 * Each accessor here is a default method that reads or writes StubModel under its feature name,
 * while the host's interface only declares these methods and leaves the bodies to its
 * implementation class.
 */
public interface Action extends ExecutableNode {

	@Contained
	@Opposite("action")
	default EList getInputControlPin() {
		return (EList) StubModel.get(this, "inputControlPin");
	}

	@Contained
	@Opposite("action")
	default EList getInputObjectPin() {
		return (EList) StubModel.get(this, "inputObjectPin");
	}

	@Contained
	@Opposite("action")
	default EList getOutputControlPin() {
		return (EList) StubModel.get(this, "outputControlPin");
	}

	@Contained
	@Opposite("action")
	default EList getOutputObjectPin() {
		return (EList) StubModel.get(this, "outputObjectPin");
	}

	@Contained
	@Opposite("action")
	default EList getInputPinSet() {
		return (EList) StubModel.get(this, "inputPinSet");
	}

	@Contained
	@Opposite("action")
	default EList getOutputPinSet() {
		return (EList) StubModel.get(this, "outputPinSet");
	}

	@Contained
	default EList getLocalPrecondition() {
		return (EList) StubModel.get(this, "localPrecondition");
	}

	@Contained
	default EList getLocalPostcondition() {
		return (EList) StubModel.get(this, "localPostcondition");
	}

	@Contained
	default OperationalCosts getOperationalCosts() {
		return (OperationalCosts) StubModel.get(this, "operationalCosts");
	}

	default void setOperationalCosts(OperationalCosts operationalCosts) {
		StubModel.set(this, "operationalCosts", operationalCosts);
	}

	@Contained
	default OperationalRevenue getOperationalRevenue() {
		return (OperationalRevenue) StubModel.get(this, "operationalRevenue");
	}

	default void setOperationalRevenue(OperationalRevenue operationalRevenue) {
		StubModel.set(this, "operationalRevenue", operationalRevenue);
	}

	@Contained
	default OperationalProbabilities getOperationalProbabilities() {
		return (OperationalProbabilities) StubModel.get(this, "operationalProbabilities");
	}

	default void setOperationalProbabilities(OperationalProbabilities operationalProbabilities) {
		StubModel.set(this, "operationalProbabilities", operationalProbabilities);
	}
}
