/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationDatastoresNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationDatastoresNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationDatastoresNodeImpl extends StubObject implements NavigationDatastoresNode {
}
