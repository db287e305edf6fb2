/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of LoopProbability.
 */
package com.ibm.btools.bom.model.processes.actions.impl;

import com.ibm.btools.bom.model.processes.actions.LoopProbability;
import com.ibm.btools.stub.model.StubObject;

public class LoopProbabilityImpl extends StubObject implements LoopProbability {
}
