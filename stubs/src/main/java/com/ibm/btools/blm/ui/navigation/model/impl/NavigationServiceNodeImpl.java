/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationServiceNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationServiceNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationServiceNodeImpl extends StubObject implements NavigationServiceNode {
}
