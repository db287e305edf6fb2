/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationDatastoreNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationDatastoreNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationDatastoreNodeImpl extends StubObject implements NavigationDatastoreNode {
}
