/*
 * Stand-in for the host tool (not the host's code): the library of a project: its catalogs.
 */
package com.ibm.btools.blm.ui.navigation.model;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface NavigationLibraryNode extends AbstractNode {
	@Contained
	default NavigationProcessCatalogsNode getProcessCatalogsNodes() {
		return (NavigationProcessCatalogsNode) StubModel.get(this, "processCatalogsNodes");
	}

	default void setProcessCatalogsNodes(NavigationProcessCatalogsNode processCatalogsNodes) {
		StubModel.set(this, "processCatalogsNodes", processCatalogsNodes);
	}

	@Contained
	default NavigationDataCatalogsNode getDataCatalogsNode() {
		return (NavigationDataCatalogsNode) StubModel.get(this, "dataCatalogsNode");
	}

	default void setDataCatalogsNode(NavigationDataCatalogsNode dataCatalogsNode) {
		StubModel.set(this, "dataCatalogsNode", dataCatalogsNode);
	}

	@Contained
	default NavigationOrganizationCatalogsNode getOrganizationCatalogsNode() {
		return (NavigationOrganizationCatalogsNode) StubModel.get(this, "organizationCatalogsNode");
	}

	default void setOrganizationCatalogsNode(NavigationOrganizationCatalogsNode organizationCatalogsNode) {
		StubModel.set(this, "organizationCatalogsNode", organizationCatalogsNode);
	}

	@Contained
	default NavigationCategoryCatalogsNode getNavigationCategoryCatalogs() {
		return (NavigationCategoryCatalogsNode) StubModel.get(this, "navigationCategoryCatalogs");
	}

	default void setNavigationCategoryCatalogs(NavigationCategoryCatalogsNode navigationCategoryCatalogs) {
		StubModel.set(this, "navigationCategoryCatalogs", navigationCategoryCatalogs);
	}

	default Object getResourceCatalogsNode() {
		return StubModel.get(this, "resourceCatalogsNode");
	}

	default Object getReportsNode() {
		return StubModel.get(this, "reportsNode");
	}
}
