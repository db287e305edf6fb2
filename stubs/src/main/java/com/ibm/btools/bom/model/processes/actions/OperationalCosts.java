/*
 * Stand-in for the host tool (not the host's code): the costs of an action.
 */
package com.ibm.btools.bom.model.processes.actions;

import com.ibm.btools.bom.model.artifacts.Element;
import com.ibm.btools.bom.model.resources.CostPerTimeUnit;
import com.ibm.btools.bom.model.resources.MonetaryValue;
import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

/**
 * Each getter reads StubModel by feature name; the host's interface only declares them.
 */
public interface OperationalCosts extends Element {

	@Contained
	default MonetaryValue getExecutionCost() {
		return (MonetaryValue) StubModel.get(this, "executionCost");
	}

	@Contained
	default MonetaryValue getStartupCost() {
		return (MonetaryValue) StubModel.get(this, "startupCost");
	}

	@Contained
	default CostPerTimeUnit getResourceAwaitingCost() {
		return (CostPerTimeUnit) StubModel.get(this, "resourceAwaitingCost");
	}
}
