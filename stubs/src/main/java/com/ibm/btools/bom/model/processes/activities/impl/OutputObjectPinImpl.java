/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of OutputObjectPin.
 */
package com.ibm.btools.bom.model.processes.activities.impl;

import com.ibm.btools.bom.model.processes.activities.OutputObjectPin;
import com.ibm.btools.stub.model.StubObject;

public class OutputObjectPinImpl extends StubObject implements OutputObjectPin {
}
