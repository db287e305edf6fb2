/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of FlowFinalNode.
 */
package com.ibm.btools.bom.model.processes.activities.impl;

import com.ibm.btools.bom.model.processes.activities.FlowFinalNode;
import com.ibm.btools.stub.model.StubObject;

public class FlowFinalNodeImpl extends StubObject implements FlowFinalNode {
}
