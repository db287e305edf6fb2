/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationCategoryInstanceNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationCategoryInstanceNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationCategoryInstanceNodeImpl extends StubObject implements NavigationCategoryInstanceNode {
}
