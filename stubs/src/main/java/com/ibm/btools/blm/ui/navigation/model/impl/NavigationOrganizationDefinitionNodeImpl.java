/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationOrganizationDefinitionNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationOrganizationDefinitionNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationOrganizationDefinitionNodeImpl extends StubObject implements NavigationOrganizationDefinitionNode {
}
