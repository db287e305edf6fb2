/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of BinaryLogicalBooleanExpression.
 */
package com.ibm.btools.expression.model.impl;

import com.ibm.btools.expression.model.BinaryLogicalBooleanExpression;
import com.ibm.btools.stub.model.StubObject;

public class BinaryLogicalBooleanExpressionImpl extends StubObject implements BinaryLogicalBooleanExpression {
}
