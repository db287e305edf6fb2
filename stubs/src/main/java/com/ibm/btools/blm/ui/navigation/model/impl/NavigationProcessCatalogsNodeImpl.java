/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationProcessCatalogsNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationProcessCatalogsNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationProcessCatalogsNodeImpl extends StubObject implements NavigationProcessCatalogsNode {
}
