/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of CallOperationAction.
 */
package com.ibm.btools.bom.model.processes.actions.impl;

import com.ibm.btools.bom.model.processes.actions.CallOperationAction;
import com.ibm.btools.stub.model.StubObject;

public class CallOperationActionImpl extends StubObject implements CallOperationAction {
}
