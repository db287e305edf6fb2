/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of NegationExpression.
 */
package com.ibm.btools.expression.model.impl;

import com.ibm.btools.expression.model.NegationExpression;
import com.ibm.btools.stub.model.StubObject;

public class NegationExpressionImpl extends StubObject implements NegationExpression {
}
