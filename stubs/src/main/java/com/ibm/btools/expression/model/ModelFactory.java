/*
 * Stand-in for the host tool (not the host's code): creates the model objects
 * of its package.
 */
package com.ibm.btools.expression.model;

import com.ibm.btools.expression.model.impl.BinaryLogicalBooleanExpressionImpl;
import com.ibm.btools.expression.model.impl.BooleanLiteralExpressionImpl;
import com.ibm.btools.expression.model.impl.NegationExpressionImpl;

public interface ModelFactory {

	ModelFactory eINSTANCE = new ModelFactory() {
	};

	default BinaryLogicalBooleanExpression createBinaryLogicalBooleanExpression() {
		return new BinaryLogicalBooleanExpressionImpl();
	}

	default BooleanLiteralExpression createBooleanLiteralExpression() {
		return new BooleanLiteralExpressionImpl();
	}

	default NegationExpression createNegationExpression() {
		return new NegationExpressionImpl();
	}
}
