/*
 * Stand-in for the host tool (not the host's code): an opaque expression
 * holding a structured expression.
 */
package com.ibm.btools.expression.bom.model;

import com.ibm.btools.bom.model.artifacts.OpaqueExpression;
import com.ibm.btools.expression.model.Expression;
import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface StructuredOpaqueExpression extends OpaqueExpression {

	@Contained
	default Expression getExpression() {
		return (Expression) StubModel.get(this, "expression");
	}

	default void setExpression(Expression expression) {
		StubModel.set(this, "expression", expression);
	}
}
