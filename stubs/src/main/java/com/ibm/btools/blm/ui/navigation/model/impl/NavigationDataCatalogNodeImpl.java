/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationDataCatalogNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationDataCatalogNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationDataCatalogNodeImpl extends StubObject implements NavigationDataCatalogNode {
}
