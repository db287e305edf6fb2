/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of OpaqueExpression.
 */
package com.ibm.btools.bom.model.artifacts.impl;

import com.ibm.btools.bom.model.artifacts.OpaqueExpression;
import com.ibm.btools.stub.model.StubObject;

public class OpaqueExpressionImpl extends StubObject implements OpaqueExpression {
}
