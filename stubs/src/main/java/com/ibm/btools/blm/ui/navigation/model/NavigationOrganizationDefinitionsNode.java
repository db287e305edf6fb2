/*
 * Stand-in for the host tool (not the host's code): the organization unit types of an organization
 * catalog.
 */
package com.ibm.btools.blm.ui.navigation.model;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface NavigationOrganizationDefinitionsNode extends AbstractNode {
	@Contained
	default EList getOrganizationDefinitionNodes() {
		return (EList) StubModel.get(this, "organizationDefinitionNodes");
	}
}
