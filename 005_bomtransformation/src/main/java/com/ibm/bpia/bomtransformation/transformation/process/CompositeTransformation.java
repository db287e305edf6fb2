package com.ibm.bpia.bomtransformation.transformation.process;

import com.ibm.bpia.bomtransformation.transformation.TransformationOptions;
import com.ibm.bpia.bomtransformation.transformation.TransformationSupport;

/**
 * A CompositeTransformation is an abstract class that represents complex
 * transformations, which are composed from simple transformations. Examples for composite
 * transformation are transformations that recursively process all subprocesses, transformations
 * that perform several transformations in a predefined row, or a transformation that iterates
 * over all potential transformation, applies these transformations in different orders to a
 * process and selects the best reusult.
 * 
 */
@SuppressWarnings("javadoc")
public abstract class CompositeTransformation extends Transformation {

	/**
	 * Adds nothing of its own; subclasses such as ChainedTransformation decide how the composed
	 * transformations are initialized, tested and run.
	 */
	public CompositeTransformation(String name, String shortName, TransformationSupport transformationSupport, TransformationOptions transformationOptions) {
		super(name, shortName, transformationSupport, transformationOptions);
	}

}
