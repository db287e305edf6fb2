/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationProcessesNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationProcessesNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationProcessesNodeImpl extends StubObject implements NavigationProcessesNode {
}
