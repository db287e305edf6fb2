/*
 * Stand-in for the host tool (not the host's code): a real literal.
 */
package com.ibm.btools.bom.model.artifacts;

import com.ibm.btools.stub.model.StubModel;

public interface LiteralReal extends ValueSpecification {

	default Double getValue() {
		return (Double) StubModel.get(this, "value");
	}

	default void setValue(Double value) {
		StubModel.set(this, "value", value);
	}
}
