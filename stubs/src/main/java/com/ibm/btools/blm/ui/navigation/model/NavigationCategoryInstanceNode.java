/*
 * Stand-in for the host tool (not the host's code): a category of a category catalog.
 */
package com.ibm.btools.blm.ui.navigation.model;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface NavigationCategoryInstanceNode extends AbstractNode {
	@Contained
	default EList getNavigationCategoryValueInstance() {
		return (EList) StubModel.get(this, "navigationCategoryValueInstance");
	}
}
