/*
 * Stand-in for the host tool (not the host's code): a node below a project's library, which knows its
 * project.
 */
package com.ibm.btools.blm.ui.navigation.model;

import com.ibm.btools.stub.model.StubModel;

public interface AbstractLibraryChildNode extends AbstractNode {
	default NavigationProjectNode getProjectNode() {
		return (NavigationProjectNode) StubModel.get(this, "projectNode");
	}

	default void setProjectNode(NavigationProjectNode projectNode) {
		StubModel.set(this, "projectNode", projectNode);
	}
}
