/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of StructuredActivityNode.
 */
package com.ibm.btools.bom.model.processes.activities.impl;

import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.stub.model.StubObject;

public class StructuredActivityNodeImpl extends StubObject implements StructuredActivityNode {
}
