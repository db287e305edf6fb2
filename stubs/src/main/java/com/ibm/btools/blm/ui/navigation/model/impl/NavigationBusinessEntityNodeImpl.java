/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationBusinessEntityNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationBusinessEntityNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationBusinessEntityNodeImpl extends StubObject implements NavigationBusinessEntityNode {
}
