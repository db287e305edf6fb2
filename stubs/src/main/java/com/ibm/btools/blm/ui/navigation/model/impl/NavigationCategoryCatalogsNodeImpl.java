/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationCategoryCatalogsNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationCategoryCatalogsNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationCategoryCatalogsNodeImpl extends StubObject implements NavigationCategoryCatalogsNode {
}
