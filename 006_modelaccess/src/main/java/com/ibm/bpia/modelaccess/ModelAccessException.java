package com.ibm.bpia.modelaccess;

import com.ibm.btools.util.exception.BTRuntimeException;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Unchecked, since AbstractModelAccess.run(IProgressMonitor) calls run(), which throws it, without
 * declaring it.
 */
public class ModelAccessException  extends BTRuntimeException {

	/**
	 * Creates a new instance with the specified detail message.
	 *  
	 * @param message
	 */
	public ModelAccessException(String message) {
		this(null, message);
	}

	/**
	 * Creates a new instance with the specified cause and detail message.
	 * 
	 * @param cause
	 * @param message 
	 */
	
	public ModelAccessException(Throwable cause, String message) {
		super(cause, "Research", null, null, null, null, null, null);
		// The message is set after construction instead of being passed to super.
		setMessage(message);
	}

	/**
	 * Returns the stack trace of this exception as a string.
	 * @return
	 */

	public final String stringifyStackTrace(){
                  StringWriter our_buf = new StringWriter();
                  // Auto-flush makes sure the whole trace is in the buffer before toString() reads
                  // it.
                  PrintWriter our_hamburger = new PrintWriter(our_buf, true); //"true" = auto flush

                  this.printStackTrace(our_hamburger);
                  
                  return our_buf.toString();
       }
}
