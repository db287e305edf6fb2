/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationBusinessEntitiesNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationBusinessEntitiesNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationBusinessEntitiesNodeImpl extends StubObject implements NavigationBusinessEntitiesNode {
}
