package com.ibm.bpia.examples.transformation;

import com.ibm.bpia.bomtransformation.transformation.TransformationOptions;
import com.ibm.bpia.bomtransformation.transformation.TransformationSupport;
import com.ibm.bpia.bomtransformation.transformation.process.SimpleTransformationFramework;
import com.ibm.bpia.modelaccess.AbstractModelAccess;
import com.ibm.bpia.modelaccess.ModelAccessException;

/**
 * Runs MarkTasksTransformation through the SimpleTransformationFramework on the selected
 * processes (the framework clones them, transforms the clones and persists them into the
 * project) and shows the framework's result lines.
 */
public class TransformProcessesSubPlugin extends AbstractModelAccess {

	public TransformProcessesSubPlugin() {
		super("Transform: Mark Tasks", true);
	}

	public void run() throws ModelAccessException {
		MarkTasksTransformation transformation = new MarkTasksTransformation(new TransformationSupport(this),
				new TransformationOptions());
		new SimpleTransformationFramework(transformation).run();
		showResultList();
	}
}
