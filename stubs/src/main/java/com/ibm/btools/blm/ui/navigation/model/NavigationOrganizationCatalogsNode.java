/*
 * Stand-in for the host tool (not the host's code): the organization catalogs of a project (the
 * root organization model).
 */
package com.ibm.btools.blm.ui.navigation.model;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface NavigationOrganizationCatalogsNode extends AbstractChildContainerNode {
	@Contained
	default EList getOrganizationCatalogNodes() {
		return (EList) StubModel.get(this, "organizationCatalogNodes");
	}
}
