/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationLibraryNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationLibraryNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationLibraryNodeImpl extends StubObject implements NavigationLibraryNode {
}
