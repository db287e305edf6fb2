/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of BooleanLiteralExpression.
 */
package com.ibm.btools.expression.model.impl;

import com.ibm.btools.expression.model.BooleanLiteralExpression;
import com.ibm.btools.stub.model.StubObject;

public class BooleanLiteralExpressionImpl extends StubObject implements BooleanLiteralExpression {
}
