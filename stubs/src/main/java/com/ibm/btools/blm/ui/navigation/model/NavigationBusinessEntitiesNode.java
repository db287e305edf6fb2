/*
 * Stand-in for the host tool (not the host's code): the business items of a data catalog.
 */
package com.ibm.btools.blm.ui.navigation.model;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface NavigationBusinessEntitiesNode extends AbstractNode {
	@Contained
	default EList getBusinessEntityNodes() {
		return (EList) StubModel.get(this, "businessEntityNodes");
	}
}
