/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of Decision.
 */
package com.ibm.btools.bom.model.processes.actions.impl;

import com.ibm.btools.bom.model.processes.actions.Decision;
import com.ibm.btools.stub.model.StubObject;

public class DecisionImpl extends StubObject implements Decision {
}
