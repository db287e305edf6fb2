/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationLocationsNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationLocationsNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationLocationsNodeImpl extends StubObject implements NavigationLocationsNode {
}
