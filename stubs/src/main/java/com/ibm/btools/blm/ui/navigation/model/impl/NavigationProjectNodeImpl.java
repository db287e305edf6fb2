/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationProjectNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationProjectNodeImpl extends StubObject implements NavigationProjectNode {
}
