/*
 * Stand-in for the host tool (not the host's code): an unlimited natural
 * literal, kept as a string.
 */
package com.ibm.btools.bom.model.artifacts;

import com.ibm.btools.stub.model.StubModel;

public interface LiteralUnlimitedNatural extends ValueSpecification {

	default String getValue() {
		return (String) StubModel.get(this, "value");
	}

	default void setValue(String value) {
		StubModel.set(this, "value", value);
	}
}
