/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of TerminationNode.
 */
package com.ibm.btools.bom.model.processes.activities.impl;

import com.ibm.btools.bom.model.processes.activities.TerminationNode;
import com.ibm.btools.stub.model.StubObject;

public class TerminationNodeImpl extends StubObject implements TerminationNode {
}
