/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationTaskNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationTaskNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationTaskNodeImpl extends StubObject implements NavigationTaskNode {
}
