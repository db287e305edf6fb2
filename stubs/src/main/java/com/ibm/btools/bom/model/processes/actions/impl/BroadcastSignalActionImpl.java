/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of BroadcastSignalAction.
 */
package com.ibm.btools.bom.model.processes.actions.impl;

import com.ibm.btools.bom.model.processes.actions.BroadcastSignalAction;
import com.ibm.btools.stub.model.StubObject;

public class BroadcastSignalActionImpl extends StubObject implements BroadcastSignalAction {
}
