/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of ObjectFlow.
 */
package com.ibm.btools.bom.model.processes.activities.impl;

import com.ibm.btools.bom.model.processes.activities.ObjectFlow;
import com.ibm.btools.stub.model.StubObject;

public class ObjectFlowImpl extends StubObject implements ObjectFlow {
}
