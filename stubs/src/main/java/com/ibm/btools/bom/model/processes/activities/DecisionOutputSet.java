/*
 * Stand-in for the host tool (not the host's code): an output pin set of a
 * decision, with its condition.
 */
package com.ibm.btools.bom.model.processes.activities;

import com.ibm.btools.bom.model.artifacts.OpaqueExpression;
import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface DecisionOutputSet extends OutputPinSet {

	@Contained
	default OpaqueExpression getCondition() {
		return (OpaqueExpression) StubModel.get(this, "condition");
	}

	default void setCondition(OpaqueExpression condition) {
		StubModel.set(this, "condition", condition);
	}
}
