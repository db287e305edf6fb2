/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of ControlFlow.
 */
package com.ibm.btools.bom.model.processes.activities.impl;

import com.ibm.btools.bom.model.processes.activities.ControlFlow;
import com.ibm.btools.stub.model.StubObject;

public class ControlFlowImpl extends StubObject implements ControlFlow {
}
