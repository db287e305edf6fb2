/*
 * Stand-in for the host tool (not the host's code): the location types of an organization catalog.
 */
package com.ibm.btools.blm.ui.navigation.model;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface NavigationLocationDefinitionsNode extends AbstractNode {
	@Contained
	default EList getLocationDefinitionNodes() {
		return (EList) StubModel.get(this, "locationDefinitionNodes");
	}
}
