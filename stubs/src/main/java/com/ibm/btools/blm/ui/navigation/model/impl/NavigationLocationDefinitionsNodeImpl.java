/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationLocationDefinitionsNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationLocationDefinitionsNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationLocationDefinitionsNodeImpl extends StubObject implements NavigationLocationDefinitionsNode {
}
