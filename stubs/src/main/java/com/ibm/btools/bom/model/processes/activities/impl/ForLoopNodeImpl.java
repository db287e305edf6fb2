/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of ForLoopNode.
 */
package com.ibm.btools.bom.model.processes.activities.impl;

import com.ibm.btools.bom.model.processes.activities.ForLoopNode;
import com.ibm.btools.stub.model.StubObject;

public class ForLoopNodeImpl extends StubObject implements ForLoopNode {
}
