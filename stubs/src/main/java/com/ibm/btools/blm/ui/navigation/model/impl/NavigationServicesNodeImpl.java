/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationServicesNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationServicesNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationServicesNodeImpl extends StubObject implements NavigationServicesNode {
}
