/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationOrganizationCatalogNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationOrganizationCatalogNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationOrganizationCatalogNodeImpl extends StubObject implements NavigationOrganizationCatalogNode {
}
