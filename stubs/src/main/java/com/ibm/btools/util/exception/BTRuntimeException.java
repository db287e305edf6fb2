/*
 * Stand-in for the host tool (not the host's code): the host's unchecked
 * exception. Its message is set after construction; until then it is the
 * message key it was created with.
 */
package com.ibm.btools.util.exception;

public class BTRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String messageKey;
	private String message;
	private String severity;

	public BTRuntimeException() {
		this(null, null, null, null, null, null, null, null);
	}

	/** The six arguments would fill the message key's placeholders; the stand-in has no message texts. */
	public BTRuntimeException(Throwable cause, String messageKey, Object argument1, Object argument2,
			Object argument3, Object argument4, Object argument5, Object argument6) {
		super(cause);
		this.messageKey = messageKey;
	}

	public String getMessage() {
		return message != null ? message : messageKey;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}
}
