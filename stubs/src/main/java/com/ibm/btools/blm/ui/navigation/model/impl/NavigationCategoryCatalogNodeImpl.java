/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationCategoryCatalogNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationCategoryCatalogNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationCategoryCatalogNodeImpl extends StubObject implements NavigationCategoryCatalogNode {
}
