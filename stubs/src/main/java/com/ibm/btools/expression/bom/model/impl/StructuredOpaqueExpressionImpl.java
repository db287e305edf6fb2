/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of StructuredOpaqueExpression.
 */
package com.ibm.btools.expression.bom.model.impl;

import com.ibm.btools.expression.bom.model.StructuredOpaqueExpression;
import com.ibm.btools.stub.model.StubObject;

public class StructuredOpaqueExpressionImpl extends StubObject implements StructuredOpaqueExpression {
}
