/*
 * Stand-in for the host tool (not the host's code): a negated expression.
 */
package com.ibm.btools.expression.model;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface NegationExpression extends Expression {

	@Contained
	default Expression getExpression() {
		return (Expression) StubModel.get(this, "expression");
	}

	default void setExpression(Expression expression) {
		StubModel.set(this, "expression", expression);
	}
}
