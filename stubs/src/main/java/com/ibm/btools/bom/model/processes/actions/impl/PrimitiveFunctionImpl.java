/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of PrimitiveFunction.
 */
package com.ibm.btools.bom.model.processes.actions.impl;

import com.ibm.btools.bom.model.processes.actions.PrimitiveFunction;
import com.ibm.btools.stub.model.StubObject;

public class PrimitiveFunctionImpl extends StubObject implements PrimitiveFunction {
}
