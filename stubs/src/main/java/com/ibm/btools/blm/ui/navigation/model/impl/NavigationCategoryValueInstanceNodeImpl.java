/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationCategoryValueInstanceNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationCategoryValueInstanceNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationCategoryValueInstanceNodeImpl extends StubObject implements NavigationCategoryValueInstanceNode {
}
