/*
 * Stand-in for the host tool (not the host's code): an element with a type.
 */
package com.ibm.btools.bom.model.artifacts;

import com.ibm.btools.stub.model.StubModel;

public interface TypedElement extends NamedElement {

	default Type getType() {
		return (Type) StubModel.get(this, "type");
	}

	default void setType(Type type) {
		StubModel.set(this, "type", type);
	}
}
