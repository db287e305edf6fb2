/*
 * Stand-in for the host tool (not the host's code): the direction of a
 * parameter, 0 for input and 1 for output.
 */
package com.ibm.btools.bom.model.artifacts;

public enum ParameterDirectionKind {

	IN_LITERAL(0), OUT_LITERAL(1);

	private final int value;

	private ParameterDirectionKind(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/** The direction with the given value, or null. */
	public static ParameterDirectionKind get(int value) {
		for (ParameterDirectionKind kind : values())
			if (kind.value == value)
				return kind;
		return null;
	}
}
