/*
 * Stand-in for the host tool (not the host's code): the root of the project tree: one node per host
 * project of the workspace.
 */
package com.ibm.btools.blm.ui.navigation.model;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface NavigationRoot extends AbstractNode {
	@Contained
	default EList getProjectNodes() {
		return (EList) StubModel.get(this, "projectNodes");
	}
}
