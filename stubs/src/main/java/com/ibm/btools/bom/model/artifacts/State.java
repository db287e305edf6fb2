/*
 * Stand-in for the host tool (not the host's code): a state of a business
 * item.
 */
package com.ibm.btools.bom.model.artifacts;

import com.ibm.btools.stub.model.StubModel;

public interface State extends NamedElement {

	default Class getContext() {
		return (Class) StubModel.get(this, "context");
	}

	default void setContext(Class context) {
		StubModel.set(this, "context", context);
	}
}
