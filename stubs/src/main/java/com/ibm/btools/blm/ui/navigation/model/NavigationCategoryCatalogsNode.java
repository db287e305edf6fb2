/*
 * Stand-in for the host tool (not the host's code): the category catalogs of a project.
 */
package com.ibm.btools.blm.ui.navigation.model;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface NavigationCategoryCatalogsNode extends AbstractNode {
	@Contained
	default EList getNavigationCategoryCatalog() {
		return (EList) StubModel.get(this, "navigationCategoryCatalog");
	}
}
