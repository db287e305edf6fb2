/*
 * Stand-in for the host tool (not the host's code): the operator of a binary
 * logical expression.
 */
package com.ibm.btools.expression.model;

public enum LogicalBooleanOperator {

	AND_LITERAL, OR_LITERAL;
}
