/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of InputObjectPin.
 */
package com.ibm.btools.bom.model.processes.activities.impl;

import com.ibm.btools.bom.model.processes.activities.InputObjectPin;
import com.ibm.btools.stub.model.StubObject;

public class InputObjectPinImpl extends StubObject implements InputObjectPin {
}
