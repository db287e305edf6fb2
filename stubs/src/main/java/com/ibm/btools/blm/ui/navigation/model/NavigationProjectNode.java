/*
 * Stand-in for the host tool (not the host's code): a host project (label = project name).
 */
package com.ibm.btools.blm.ui.navigation.model;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface NavigationProjectNode extends AbstractNode {
	@Contained
	default NavigationLibraryNode getLibraryNode() {
		return (NavigationLibraryNode) StubModel.get(this, "libraryNode");
	}

	default void setLibraryNode(NavigationLibraryNode libraryNode) {
		StubModel.set(this, "libraryNode", libraryNode);
	}
}
