/*
 * Stand-in for the host tool (not the host's code): an organization catalog (an organization model).
 */
package com.ibm.btools.blm.ui.navigation.model;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface NavigationOrganizationCatalogNode extends AbstractChildContainerNode {
	@Contained
	default NavigationOrganizationUnitsNode getOrganizationUnitsNode() {
		return (NavigationOrganizationUnitsNode) StubModel.get(this, "organizationUnitsNode");
	}

	default void setOrganizationUnitsNode(NavigationOrganizationUnitsNode organizationUnitsNode) {
		StubModel.set(this, "organizationUnitsNode", organizationUnitsNode);
	}

	@Contained
	default NavigationLocationDefinitionsNode getLocationDefinitionsNode() {
		return (NavigationLocationDefinitionsNode) StubModel.get(this, "locationDefinitionsNode");
	}

	default void setLocationDefinitionsNode(NavigationLocationDefinitionsNode locationDefinitionsNode) {
		StubModel.set(this, "locationDefinitionsNode", locationDefinitionsNode);
	}

	@Contained
	default NavigationLocationsNode getLocationsNode() {
		return (NavigationLocationsNode) StubModel.get(this, "locationsNode");
	}

	default void setLocationsNode(NavigationLocationsNode locationsNode) {
		StubModel.set(this, "locationsNode", locationsNode);
	}

	@Contained
	default NavigationOrganizationDefinitionsNode getOrganizationDefinitionsNode() {
		return (NavigationOrganizationDefinitionsNode) StubModel.get(this, "organizationDefinitionsNode");
	}

	default void setOrganizationDefinitionsNode(NavigationOrganizationDefinitionsNode organizationDefinitionsNode) {
		StubModel.set(this, "organizationDefinitionsNode", organizationDefinitionsNode);
	}

	@Contained
	default EList getOrganizationCatalogNodeChildren() {
		return (EList) StubModel.get(this, "organizationCatalogNodeChildren");
	}
}
