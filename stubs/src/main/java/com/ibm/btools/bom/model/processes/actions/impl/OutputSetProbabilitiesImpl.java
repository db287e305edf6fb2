/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of OutputSetProbabilities.
 */
package com.ibm.btools.bom.model.processes.actions.impl;

import com.ibm.btools.bom.model.processes.actions.OutputSetProbabilities;
import com.ibm.btools.stub.model.StubObject;

public class OutputSetProbabilitiesImpl extends StubObject implements OutputSetProbabilities {
}
