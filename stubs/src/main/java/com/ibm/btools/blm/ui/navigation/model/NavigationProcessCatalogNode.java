/*
 * Stand-in for the host tool (not the host's code): a process catalog (a process model).
 */
package com.ibm.btools.blm.ui.navigation.model;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface NavigationProcessCatalogNode extends AbstractChildContainerNode {
	@Contained
	default NavigationProcessesNode getProcessesNode() {
		return (NavigationProcessesNode) StubModel.get(this, "processesNode");
	}

	default void setProcessesNode(NavigationProcessesNode processesNode) {
		StubModel.set(this, "processesNode", processesNode);
	}

	@Contained
	default NavigationTasksNode getTasksNode() {
		return (NavigationTasksNode) StubModel.get(this, "tasksNode");
	}

	default void setTasksNode(NavigationTasksNode tasksNode) {
		StubModel.set(this, "tasksNode", tasksNode);
	}

	@Contained
	default NavigationServicesNode getServicesNode() {
		return (NavigationServicesNode) StubModel.get(this, "servicesNode");
	}

	default void setServicesNode(NavigationServicesNode servicesNode) {
		StubModel.set(this, "servicesNode", servicesNode);
	}

	@Contained
	default NavigationDatastoresNode getDatastoresNode() {
		return (NavigationDatastoresNode) StubModel.get(this, "datastoresNode");
	}

	default void setDatastoresNode(NavigationDatastoresNode datastoresNode) {
		StubModel.set(this, "datastoresNode", datastoresNode);
	}

	@Contained
	default EList getProcessCatalogNodeChildren() {
		return (EList) StubModel.get(this, "processCatalogNodeChildren");
	}
}
