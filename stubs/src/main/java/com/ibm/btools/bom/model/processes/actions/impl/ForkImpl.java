/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of Fork.
 */
package com.ibm.btools.bom.model.processes.actions.impl;

import com.ibm.btools.bom.model.processes.actions.Fork;
import com.ibm.btools.stub.model.StubObject;

public class ForkImpl extends StubObject implements Fork {
}
