/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of OutputParameterSet.
 */
package com.ibm.btools.bom.model.services.impl;

import com.ibm.btools.bom.model.services.OutputParameterSet;
import com.ibm.btools.stub.model.StubObject;

public class OutputParameterSetImpl extends StubObject implements OutputParameterSet {
}
