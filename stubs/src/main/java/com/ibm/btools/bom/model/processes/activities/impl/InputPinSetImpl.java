/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of InputPinSet.
 */
package com.ibm.btools.bom.model.processes.activities.impl;

import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.stub.model.StubObject;

public class InputPinSetImpl extends StubObject implements InputPinSet {
}
