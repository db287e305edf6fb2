/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationLocationDefinitionNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationLocationDefinitionNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationLocationDefinitionNodeImpl extends StubObject implements NavigationLocationDefinitionNode {
}
