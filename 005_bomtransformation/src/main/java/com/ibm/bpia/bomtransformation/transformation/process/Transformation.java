/*
 * Base class for a concrete transformation. It holds a name, a short name, the support and the
 * options, all set in the constructor and never changed. It also declares the four steps that a
 * framework drives. SimpleTransformationFramework calls initializeTransformation before collecting
 * elements. For each element in dependency order, it calls testApplicability and, only if that
 * returns true, transformElement. At the end, unless the run was canceled, it calls
 * terminateTransformation. transformElement must call markChanged on the element, or the framework
 * reports it as not transformed and does not persist it.
 */
package com.ibm.bpia.bomtransformation.transformation.process;

import com.ibm.bpia.bomtransformation.transformation.TransformationOptions;
import com.ibm.bpia.bomtransformation.transformation.TransformationSupport;

/**
 * <em><b>Transformation</b></em>
 * <br><br>
 * Basic transformation class providing a framework to apply transformations to 
 * bom elements
 */
public abstract class Transformation {

	// ---------------------------------------------------------------------------------

	protected final String transformationName;

	/**
	 * The framework puts this in front of the name of each top-level cloned process model.
	 */
	protected final String transformationShortName;

	/**
	 * The framework takes its model access, debug flag and user prompt from this.
	 */
	protected final TransformationSupport transformationSupport;

	/**
	 * The framework reads the selection, cyclic-dependency, reference-resolution and clone-type
	 * settings from this.
	 */
	protected final TransformationOptions transformationOptions;

	// ---------------------------------------------------------------------------------

	public Transformation(final String name, final String shortName,
			final TransformationSupport support, final TransformationOptions options) {
		
		transformationName = name;

		transformationShortName = shortName;

		transformationSupport = support;

		transformationOptions = options;
	}

	// ---------------------------------------------------------------------------------

	public final String getTransformationName() {
		return transformationName;
	}

	// ---------------------------------------------------------------------------------

	public final String getTransformationShortName() {
		return transformationShortName;
	}

	// ---------------------------------------------------------------------------------

	public final TransformationSupport getTransformationSupport() {
		return transformationSupport;
	}

	// ---------------------------------------------------------------------------------

	public final TransformationOptions getTransformationsOptions() {
		return transformationOptions;
	}

	// ---------------------------------------------------------------------------------

	public abstract void initializeTransformation();

	// ---------------------------------------------------------------------------------

	public abstract boolean testApplicability(TransformableElement transformableElement);

	// ---------------------------------------------------------------------------------

	public abstract void transformElement(TransformableElement transformableElement);

	// ---------------------------------------------------------------------------------

	public abstract void terminateTransformation();

}
