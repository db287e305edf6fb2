/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationProcessCatalogNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationProcessCatalogNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationProcessCatalogNodeImpl extends StubObject implements NavigationProcessCatalogNode {
}
