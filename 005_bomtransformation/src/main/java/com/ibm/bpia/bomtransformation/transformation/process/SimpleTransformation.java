/*
 * Base for transformations that test and transform a process through its subprocesses.
 * testApplicability and transformElement both rebuild the subprocess list from the element's
 * process and reset a cursor to zero. Subclasses then walk the subprocesses with hasNext and
 * getNextSubprocess inside test or transform. A successful test also has the element clone its
 * process before any transform runs.
 */
package com.ibm.bpia.bomtransformation.transformation.process;

import com.ibm.bpia.bomanalysis.AnalysisOptions;
import com.ibm.bpia.bomanalysis.BOMProcessAnalysisUtil;
import com.ibm.bpia.bomtransformation.transformation.TransformationOptions;
import com.ibm.bpia.bomtransformation.transformation.TransformationSupport;
import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A SimpleTransformation is an abstract class that represents simple
 * transformations, for example to test if a process can be transformed,
 * and to execute the transformation. A class that implements a simple
 * transformation must implement the methods test and transform. 
 * 
 */
@SuppressWarnings("javadoc")
public abstract class SimpleTransformation extends Transformation {
	
	/**
	 * May be null when the shorter constructor is used; it is passed unchanged to the subprocess
	 * search.
	 */
	private AnalysisOptions analysisOptions = null;
	
	private List subprocesses = null;
	private int index = -1;
	
	public SimpleTransformation(String name, String shortName, TransformationSupport transformationSupport, TransformationOptions transformationOptions) throws ModelAccessException {
		this(name, shortName, transformationSupport, null, transformationOptions);
	}
	
	public SimpleTransformation(String name, String shortName, TransformationSupport transformationSupport, AnalysisOptions analysisOptions, TransformationOptions transformationOptions) throws ModelAccessException {
		super(name, shortName, transformationSupport, transformationOptions);
		this.analysisOptions = analysisOptions;
		// Only CLONE_ONCE is accepted; the default TransformationOptions uses it, while
		// CLONE_NEVER raises ModelAccessException.
		if(!transformationOptions.getCloneType().isCloneOnce())
			throw new ModelAccessException("Unsupported CloneType");
	}

	public void initializeTransformation() {
		;;
	}
	
	public final boolean testApplicability(TransformableElement element) {
		resetSubprocesses(element);
		boolean applicable = test(element);
		if(applicable)
			element.cloneProcess();
		return applicable;
	}
	
	public abstract boolean test(TransformableElement element);

	public final void transformElement(TransformableElement element) {
		// Rebuilt here so the cursor starts at zero even if test already advanced it.
		resetSubprocesses(element);
		transform(element);
	}
	
	public abstract void transform(TransformableElement element);
	
	public void terminateTransformation() {
		;;
	}
	
	protected boolean isDebuggingOn() {
		return super.transformationSupport.isDebugModeOn();
	}
	
	protected void addResultLine(String line, boolean showAlways) {
		// Lines marked showAlways are written regardless of the debug preference; others are
		// written only in debug mode.
		if(showAlways || isDebuggingOn())
			super.transformationSupport.getModelAccess().addResultLine(line);
	}
	
	/**
	 * Needs a prior testApplicability or transformElement, which fill the list.
	 */
	protected final int getNumberOfSubprocesses() {
		return subprocesses.size();
	}
	
	protected final boolean hasNext() {
		boolean hasNext = false;
		if(subprocesses != null) {
			if(index < subprocesses.size())
				hasNext = true;
		}
		return hasNext;
	}
	
	/**
	 * Advances the cursor by one per call, and returns null once the list is exhausted or before
	 * any reset.
	 */
	protected final StructuredActivityNode getNextSubprocess() {
		StructuredActivityNode subprocess = null;
		if(hasNext()) {
			subprocess = (StructuredActivityNode) subprocesses.get(index);
			index++;
		}
		return subprocess;
	}
	
	private void resetSubprocesses(TransformableElement element) {
		Activity process = element.getProcess();
		subprocesses = new ArrayList();
		BOMProcessAnalysisUtil.findSubprocesses(process, subprocesses, analysisOptions);
		index = 0;
	}

	
}
