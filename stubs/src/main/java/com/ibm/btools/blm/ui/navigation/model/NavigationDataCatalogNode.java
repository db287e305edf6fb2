/*
 * Stand-in for the host tool (not the host's code): a data catalog (an information model).
 */
package com.ibm.btools.blm.ui.navigation.model;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface NavigationDataCatalogNode extends AbstractChildContainerNode {
	@Contained
	default NavigationBusinessEntitiesNode getBusinessEntitiesNode() {
		return (NavigationBusinessEntitiesNode) StubModel.get(this, "businessEntitiesNode");
	}

	default void setBusinessEntitiesNode(NavigationBusinessEntitiesNode businessEntitiesNode) {
		StubModel.set(this, "businessEntitiesNode", businessEntitiesNode);
	}

	@Contained
	default EList getDataCatalogNodeChildren() {
		return (EList) StubModel.get(this, "dataCatalogNodeChildren");
	}
}
