/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of TreeStructure.
 */
package com.ibm.btools.bom.model.organizationstructures.impl;

import com.ibm.btools.bom.model.organizationstructures.TreeStructure;
import com.ibm.btools.stub.model.StubObject;

public class TreeStructureImpl extends StubObject implements TreeStructure {
}
