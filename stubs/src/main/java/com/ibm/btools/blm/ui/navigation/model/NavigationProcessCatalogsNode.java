/*
 * Stand-in for the host tool (not the host's code): the process catalogs of a project (the root
 * process model).
 */
package com.ibm.btools.blm.ui.navigation.model;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface NavigationProcessCatalogsNode extends AbstractChildContainerNode {
	@Contained
	default EList getProcessCatalogNodes() {
		return (EList) StubModel.get(this, "processCatalogNodes");
	}
}
