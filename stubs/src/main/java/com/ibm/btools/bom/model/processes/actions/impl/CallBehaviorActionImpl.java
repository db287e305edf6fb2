/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of CallBehaviorAction.
 */
package com.ibm.btools.bom.model.processes.actions.impl;

import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.stub.model.StubObject;

public class CallBehaviorActionImpl extends StubObject implements CallBehaviorAction {
}
