/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of InputValuePin.
 */
package com.ibm.btools.bom.model.processes.activities.impl;

import com.ibm.btools.bom.model.processes.activities.InputValuePin;
import com.ibm.btools.stub.model.StubObject;

public class InputValuePinImpl extends StubObject implements InputValuePin {
}
