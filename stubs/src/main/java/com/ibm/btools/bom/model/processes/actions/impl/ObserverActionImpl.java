/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of ObserverAction.
 */
package com.ibm.btools.bom.model.processes.actions.impl;

import com.ibm.btools.bom.model.processes.actions.ObserverAction;
import com.ibm.btools.stub.model.StubObject;

public class ObserverActionImpl extends StubObject implements ObserverAction {
}
