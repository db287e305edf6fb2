/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationOrganizationCatalogsNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationOrganizationCatalogsNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationOrganizationCatalogsNodeImpl extends StubObject implements NavigationOrganizationCatalogsNode {
}
