package com.ibm.bpia.bomtransformation.transformation.process;

import com.ibm.bpia.bomtransformation.transformation.TransformationOptions;
import com.ibm.bpia.bomtransformation.transformation.TransformationSupport;
import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

/**
 * An ElementaryTransformation transforms each subprocess separately,
 * without considering the context. ElementaryTransformation is an 
 * important base class for all transformations, because many 
 * transformations have an elementary transformation in their repertoire,
 * which they execute on selected processes or subprocesses.
 * 
 */
@SuppressWarnings("javadoc")
public abstract class ElementaryTransformation extends SimpleTransformation {

	public ElementaryTransformation(String name, String shortName, TransformationSupport transformationSupport, TransformationOptions transformationOptions) throws ModelAccessException {
		super(name, shortName, transformationSupport, transformationOptions);
	}

	/**
	 * Always applicable, so SimpleTransformation.testApplicability always clones the process.
	 */
	public final boolean test(TransformableElement element) {
		return true;
	}

	public final void transform(TransformableElement element) {
		boolean hasChanged = false;
		// Every subprocess is visited even after one changes; the element is marked changed once,
		// and only if at least one did.
		while(hasNext()) {
			StructuredActivityNode subprocess = getNextSubprocess();
			boolean changed = transform(subprocess);
			if(changed)
				hasChanged = true;
		}
		if(hasChanged)
			element.markChanged();
	}
	
	/**
	 * Returns whether this subprocess was modified.
	 */
	protected abstract boolean transform(StructuredActivityNode subprocess);
	
}
