/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationProcessNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationProcessNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationProcessNodeImpl extends StubObject implements NavigationProcessNode {
}
