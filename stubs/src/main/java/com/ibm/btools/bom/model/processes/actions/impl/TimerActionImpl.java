/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of TimerAction.
 */
package com.ibm.btools.bom.model.processes.actions.impl;

import com.ibm.btools.bom.model.processes.actions.TimerAction;
import com.ibm.btools.stub.model.StubObject;

public class TimerActionImpl extends StubObject implements TimerAction {
}
