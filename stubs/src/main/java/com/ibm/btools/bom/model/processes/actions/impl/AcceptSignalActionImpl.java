/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of AcceptSignalAction.
 */
package com.ibm.btools.bom.model.processes.actions.impl;

import com.ibm.btools.bom.model.processes.actions.AcceptSignalAction;
import com.ibm.btools.stub.model.StubObject;

public class AcceptSignalActionImpl extends StubObject implements AcceptSignalAction {
}
