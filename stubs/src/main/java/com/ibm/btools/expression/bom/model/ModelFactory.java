/*
 * Stand-in for the host tool (not the host's code): creates the model objects
 * of its package.
 */
package com.ibm.btools.expression.bom.model;

import com.ibm.btools.expression.bom.model.impl.StructuredOpaqueExpressionImpl;

public interface ModelFactory {

	ModelFactory eINSTANCE = new ModelFactory() {
	};

	default StructuredOpaqueExpression createStructuredOpaqueExpression() {
		return new StructuredOpaqueExpressionImpl();
	}
}
