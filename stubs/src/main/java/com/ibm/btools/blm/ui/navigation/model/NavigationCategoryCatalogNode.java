/*
 * Stand-in for the host tool (not the host's code): a category catalog.
 */
package com.ibm.btools.blm.ui.navigation.model;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface NavigationCategoryCatalogNode extends AbstractNode {
	@Contained
	default EList getNavigationCategoryInstance() {
		return (EList) StubModel.get(this, "navigationCategoryInstance");
	}
}
