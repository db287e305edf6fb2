/*
 * Stand-in for the host tool (not the host's code): a string literal.
 */
package com.ibm.btools.bom.model.artifacts;

import com.ibm.btools.stub.model.StubModel;

public interface LiteralString extends ValueSpecification {

	default String getValue() {
		return (String) StubModel.get(this, "value");
	}

	default void setValue(String value) {
		StubModel.set(this, "value", value);
	}
}
