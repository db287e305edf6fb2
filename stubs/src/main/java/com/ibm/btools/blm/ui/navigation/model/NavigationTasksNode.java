/*
 * Stand-in for the host tool (not the host's code): the global tasks of a process catalog.
 */
package com.ibm.btools.blm.ui.navigation.model;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface NavigationTasksNode extends AbstractNode {
	@Contained
	default EList getTaskNodes() {
		return (EList) StubModel.get(this, "taskNodes");
	}
}
