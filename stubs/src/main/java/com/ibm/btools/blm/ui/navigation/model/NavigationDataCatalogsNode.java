/*
 * Stand-in for the host tool (not the host's code): the data catalogs of a project (the root
 * information model).
 */
package com.ibm.btools.blm.ui.navigation.model;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface NavigationDataCatalogsNode extends AbstractChildContainerNode {
	@Contained
	default EList getDataCatalogNodes() {
		return (EList) StubModel.get(this, "dataCatalogNodes");
	}
}
