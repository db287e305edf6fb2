/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of OutputPinSet.
 */
package com.ibm.btools.bom.model.processes.activities.impl;

import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.stub.model.StubObject;

public class OutputPinSetImpl extends StubObject implements OutputPinSet {
}
