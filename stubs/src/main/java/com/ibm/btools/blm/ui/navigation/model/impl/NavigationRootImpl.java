/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NavigationRoot.
 */
package com.ibm.btools.blm.ui.navigation.model.impl;

import com.ibm.btools.blm.ui.navigation.model.NavigationRoot;
import com.ibm.btools.stub.model.StubObject;

public class NavigationRootImpl extends StubObject implements NavigationRoot {
}
