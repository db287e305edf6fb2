/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of Variable.
 */
package com.ibm.btools.bom.model.processes.activities.impl;

import com.ibm.btools.bom.model.processes.activities.Variable;
import com.ibm.btools.stub.model.StubObject;

public class VariableImpl extends StubObject implements Variable {
}
