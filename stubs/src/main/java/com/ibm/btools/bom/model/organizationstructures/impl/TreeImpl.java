/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of Tree.
 */
package com.ibm.btools.bom.model.organizationstructures.impl;

import com.ibm.btools.bom.model.organizationstructures.Tree;
import com.ibm.btools.stub.model.StubObject;

public class TreeImpl extends StubObject implements Tree {
}
