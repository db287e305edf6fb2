/*
 * Abstract base for transformation errors, passing the message and an optional nested cause to
 * BOMAnalysisException.
 */
package com.ibm.bpia.bomtransformation.exceptions;

import com.ibm.bpia.bomanalysis.exceptions.BOMAnalysisException;

public abstract class BOMTransformationException extends BOMAnalysisException {

	public BOMTransformationException(Throwable aNestedException, String aMessage) {
		super(aNestedException, aMessage);
	}

	public BOMTransformationException(String aMessage) {
		super(aMessage);
	}

}
