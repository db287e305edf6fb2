/*
 * Stand-in for the host tool (not the host's code): an and/or of two
 * expressions.
 */
package com.ibm.btools.expression.model;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface BinaryLogicalBooleanExpression extends Expression {

	@Contained
	default void setFirstOperand(Expression firstOperand) {
		StubModel.set(this, "firstOperand", firstOperand);
	}

	@Contained
	default void setSecondOperand(Expression secondOperand) {
		StubModel.set(this, "secondOperand", secondOperand);
	}

	default void setOperator(LogicalBooleanOperator operator) {
		StubModel.set(this, "operator", operator);
	}
}
