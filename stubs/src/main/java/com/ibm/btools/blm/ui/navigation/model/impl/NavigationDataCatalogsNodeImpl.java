/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationDataCatalogsNode.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationDataCatalogsNode;
import com.ibm.btools.stub.model.StubObject;

public class NavigationDataCatalogsNodeImpl extends StubObject implements NavigationDataCatalogsNode {
}
