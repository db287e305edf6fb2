/*
 * Stand-in for the host tool (not the host's code): an integer literal.
 */
package com.ibm.btools.bom.model.artifacts;

import com.ibm.btools.stub.model.StubModel;

public interface LiteralInteger extends ValueSpecification {

	default int getValue() {
		return (Integer) StubModel.get(this, "value");
	}

	default void setValue(Integer value) {
		StubModel.set(this, "value", value);
	}
}
