/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of OutputSetProbability.
 */
package com.ibm.btools.bom.model.processes.actions.impl;

import com.ibm.btools.bom.model.processes.actions.OutputSetProbability;
import com.ibm.btools.stub.model.StubObject;

public class OutputSetProbabilityImpl extends StubObject implements OutputSetProbability {
}
