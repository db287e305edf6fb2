/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationOrganizationUnitNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationOrganizationUnitNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationOrganizationUnitNodeImpl extends StubObject implements NavigationOrganizationUnitNode {
}
