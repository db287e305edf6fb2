/*
 * Stand-in for the host tool (not the host's code): a boolean literal.
 */
package com.ibm.btools.bom.model.artifacts;

import com.ibm.btools.stub.model.StubModel;

public interface LiteralBoolean extends ValueSpecification {

	default Boolean getValue() {
		return (Boolean) StubModel.get(this, "value");
	}

	default void setValue(Boolean value) {
		StubModel.set(this, "value", value);
	}
}
