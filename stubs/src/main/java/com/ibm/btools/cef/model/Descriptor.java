/*
 * Stand-in for the host tool (not the host's code): the kind of a visual model
 * object ("task", "decision", "outbranch", "Connector", ...).
 */
package com.ibm.btools.cef.model;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.stub.model.StubModel;

public interface Descriptor extends EObject {

	default String getId() {
		return (String) StubModel.get(this, "id");
	}

	default void setId(String id) {
		StubModel.set(this, "id", id);
	}
}
