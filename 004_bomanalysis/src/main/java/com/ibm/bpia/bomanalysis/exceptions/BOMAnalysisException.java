/*
 * Abstract base of the analysis exceptions: both constructors end in the two-argument one, which
 * passes the optional cause with a fixed string and nulls to the parent, then stores the message.
 */
package com.ibm.bpia.bomanalysis.exceptions;

import com.ibm.btools.util.exception.BTRuntimeException;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class BOMAnalysisException extends BTRuntimeException {

	/**
	 * Exception constructor.
	 */
	public BOMAnalysisException(Throwable nt, String message) {
		super(nt, "Research", null, null, null, null, null, null);

    	setMessage(message);
	}

	/**
	 * Exception constructor.
	 */
	public BOMAnalysisException(String message) {
		this(null, message);
	}
	
	/**
	 * Create String containing the stack-trace for the current exception.
	 */
	public final String stringifyStackTrace() {
	    StringWriter stringWriter = new StringWriter();
	    // The auto-flushing writer makes sure the whole trace is in the buffer before toString
	    // reads it.
	    printStackTrace(new PrintWriter(stringWriter, true));
	    
	    return stringWriter.toString();
	}
}
