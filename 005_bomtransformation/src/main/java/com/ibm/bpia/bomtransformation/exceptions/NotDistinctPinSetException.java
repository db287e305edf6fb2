/*
 * Transformation error carrying only a message, with no nested cause.
 */
package com.ibm.bpia.bomtransformation.exceptions;

public class NotDistinctPinSetException extends BOMTransformationException {

	public NotDistinctPinSetException(String aMessage) {
		super(aMessage);
	}

}
