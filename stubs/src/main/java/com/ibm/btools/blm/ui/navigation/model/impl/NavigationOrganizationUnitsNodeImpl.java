/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationOrganizationUnitsNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationOrganizationUnitsNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationOrganizationUnitsNodeImpl extends StubObject implements NavigationOrganizationUnitsNode {
}
