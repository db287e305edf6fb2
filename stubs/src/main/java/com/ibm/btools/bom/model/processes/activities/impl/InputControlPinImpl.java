/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of InputControlPin.
 */
package com.ibm.btools.bom.model.processes.activities.impl;

import com.ibm.btools.bom.model.processes.activities.InputControlPin;
import com.ibm.btools.stub.model.StubObject;

public class InputControlPinImpl extends StubObject implements InputControlPin {
}
