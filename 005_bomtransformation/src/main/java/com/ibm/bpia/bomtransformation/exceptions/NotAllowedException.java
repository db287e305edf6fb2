/*
 * Raised by ChainedTransformation when members or a tester are set after initialization.
 */
package com.ibm.bpia.bomtransformation.exceptions;

public class NotAllowedException extends BOMTransformationException {

	public NotAllowedException(String aMessage) {
		super(aMessage);
	}

}
