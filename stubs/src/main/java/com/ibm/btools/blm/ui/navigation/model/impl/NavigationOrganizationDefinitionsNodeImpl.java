/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationOrganizationDefinitionsNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationOrganizationDefinitionsNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationOrganizationDefinitionsNodeImpl extends StubObject implements NavigationOrganizationDefinitionsNode {
}
