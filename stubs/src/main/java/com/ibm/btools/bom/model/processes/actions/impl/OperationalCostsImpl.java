/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of OperationalCosts.
 */
package com.ibm.btools.bom.model.processes.actions.impl;

import com.ibm.btools.bom.model.processes.actions.OperationalCosts;
import com.ibm.btools.stub.model.StubObject;

public class OperationalCostsImpl extends StubObject implements OperationalCosts {
}
