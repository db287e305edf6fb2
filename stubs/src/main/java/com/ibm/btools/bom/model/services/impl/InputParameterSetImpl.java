/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of InputParameterSet.
 */
package com.ibm.btools.bom.model.services.impl;

import com.ibm.btools.bom.model.services.InputParameterSet;
import com.ibm.btools.stub.model.StubObject;

public class InputParameterSetImpl extends StubObject implements InputParameterSet {
}
