/*
 * Stand-in for the host tool (not the host's code): a catalog node; its entity reference names the
 * model file (and uid) of the model it stands for, relative to the project folder.
 */
package com.ibm.btools.blm.ui.navigation.model;

import com.ibm.btools.stub.model.StubModel;

public interface AbstractChildContainerNode extends AbstractLibraryChildNode {
	default String getEntityReference() {
		return (String) StubModel.get(this, "entityReference");
	}

	default void setEntityReference(String entityReference) {
		StubModel.set(this, "entityReference", entityReference);
	}
}
