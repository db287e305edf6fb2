/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of LoopNode.
 */
package com.ibm.btools.bom.model.processes.activities.impl;

import com.ibm.btools.bom.model.processes.activities.LoopNode;
import com.ibm.btools.stub.model.StubObject;

public class LoopNodeImpl extends StubObject implements LoopNode {
}
