/*
 * Stand-in for the host tool (not the host's code): an expression kept as
 * text.
 */
package com.ibm.btools.bom.model.artifacts;

import com.ibm.btools.stub.model.StubModel;

public interface OpaqueExpression extends ValueSpecification {

	default String getBody() {
		return (String) StubModel.get(this, "body");
	}

	default void setBody(String body) {
		StubModel.set(this, "body", body);
	}

	default String getDescription() {
		return (String) StubModel.get(this, "description");
	}

	default void setDescription(String description) {
		StubModel.set(this, "description", description);
	}
}
