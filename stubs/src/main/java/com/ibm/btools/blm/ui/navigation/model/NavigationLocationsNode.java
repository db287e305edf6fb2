/*
 * Stand-in for the host tool (not the host's code): the locations of an organization catalog.
 */
package com.ibm.btools.blm.ui.navigation.model;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface NavigationLocationsNode extends AbstractNode {
	@Contained
	default EList getLocationNodes() {
		return (EList) StubModel.get(this, "locationNodes");
	}
}
