/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationTasksNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationTasksNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationTasksNodeImpl extends StubObject implements NavigationTasksNode {
}
