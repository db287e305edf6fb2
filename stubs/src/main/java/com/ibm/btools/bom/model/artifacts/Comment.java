/*
 * Stand-in for the host tool (not the host's code): a comment annotating
 * elements.
 */
package com.ibm.btools.bom.model.artifacts;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.StubModel;

public interface Comment extends Element {

	default String getBody() {
		return (String) StubModel.get(this, "body");
	}

	default void setBody(String body) {
		StubModel.set(this, "body", body);
	}

	default EList getAnnotatedElement() {
		return (EList) StubModel.get(this, "annotatedElement");
	}
}
