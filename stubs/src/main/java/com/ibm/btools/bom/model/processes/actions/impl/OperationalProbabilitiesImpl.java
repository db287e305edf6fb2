/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of OperationalProbabilities.
 */
package com.ibm.btools.bom.model.processes.actions.impl;

import com.ibm.btools.bom.model.processes.actions.OperationalProbabilities;
import com.ibm.btools.stub.model.StubObject;

public class OperationalProbabilitiesImpl extends StubObject implements OperationalProbabilities {
}
