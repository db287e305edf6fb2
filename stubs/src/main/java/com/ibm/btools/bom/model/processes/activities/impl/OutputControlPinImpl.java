/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of OutputControlPin.
 */
package com.ibm.btools.bom.model.processes.activities.impl;

import com.ibm.btools.bom.model.processes.activities.OutputControlPin;
import com.ibm.btools.stub.model.StubObject;

public class OutputControlPinImpl extends StubObject implements OutputControlPin {
}
