/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationLocationNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationLocationNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationLocationNodeImpl extends StubObject implements NavigationLocationNode {
}
