/*
 * Stand-in for the host tool (not the host's code): the kinds of a connector (pin)
 * of a node: values 0 and 1 are outputs, 2 and 3 inputs.
 */
package com.ibm.btools.cef.gef.model;

public enum ConnectorType {
	OUTPUT_CONTROL(0), OUTPUT_OBJECT(1), INPUT_CONTROL(2), INPUT_OBJECT(3);

	private final int value;

	ConnectorType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public boolean isInput() {
		return value >= 2;
	}
}
