/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of InitialNode.
 */
package com.ibm.btools.bom.model.processes.activities.impl;

import com.ibm.btools.bom.model.processes.activities.InitialNode;
import com.ibm.btools.stub.model.StubObject;

public class InitialNodeImpl extends StubObject implements InitialNode {
}
