/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of Parameter.
 */
package com.ibm.btools.bom.model.artifacts.impl;

import com.ibm.btools.bom.model.artifacts.Parameter;
import com.ibm.btools.stub.model.StubObject;

public class ParameterImpl extends StubObject implements Parameter {
}
