/*
 * Stand-in for the host tool (not the host's code): a boolean literal.
 */
package com.ibm.btools.expression.model;

import com.ibm.btools.stub.model.StubModel;

public interface BooleanLiteralExpression extends Expression {

	default void setBooleanSymbol(Boolean booleanSymbol) {
		StubModel.set(this, "booleanSymbol", booleanSymbol);
	}
}
