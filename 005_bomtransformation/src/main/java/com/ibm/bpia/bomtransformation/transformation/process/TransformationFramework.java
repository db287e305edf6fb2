package com.ibm.bpia.bomtransformation.transformation.process;

import com.ibm.bpia.bomtransformation.transformation.TransformationOptions;
import com.ibm.bpia.bomtransformation.transformation.TransformationSupport;
import com.ibm.bpia.modelaccess.IModelAccess;
import com.ibm.bpia.modelaccess.ModelAccessException;

/**
 * <em><b>TransformationFramework</b></em>
 * <br><br>
 * Abstract base class for transformation frameworks to be created. Each transformation
 * type in overall process must decide which framework type to use. 
 */
public abstract class TransformationFramework {

	// ---------------------------------------------------------------------------------

	protected Transformation transformation = null;

	protected TransformationSupport transformationSupport = null;

	protected TransformationOptions transformationOptions = null;

	/**
	 * All three fields are set before a subclass constructor body runs, so subclasses can use them
	 * there.
	 */
	protected IModelAccess modelAccess = null;

	// ---------------------------------------------------------------------------------

	public TransformationFramework(final Transformation transformation) {
		// The transformation and its support must be non-null, or construction fails.
		this.transformation = transformation;
		
		transformationSupport = this.transformation.getTransformationSupport();

		transformationOptions = this.transformation.getTransformationsOptions();

		modelAccess = transformationSupport.getModelAccess();
	}

	// ---------------------------------------------------------------------------------

	/**
	 * Run the transformation(s) in the given framework
	 * 
	 * @throws ModelAccessException
	 */
	public abstract void run() throws ModelAccessException;

}
