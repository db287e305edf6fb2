/*
 * Stand-in for the host tool (not the host's code): a node of the project tree, with its label and id (the id of a
 * model node is the uid of the element it stands for).
 */
package com.ibm.btools.blm.ui.navigation.model;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.stub.model.StubModel;

public interface AbstractNode extends EObject {
	default String getLabel() {
		return (String) StubModel.get(this, "label");
	}

	default void setLabel(String label) {
		StubModel.set(this, "label", label);
	}

	default String getId() {
		return (String) StubModel.get(this, "id");
	}

	default void setId(String id) {
		StubModel.set(this, "id", id);
	}
}
