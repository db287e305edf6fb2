package com.ibm.bpia.bomtransformation.transformation.process;

import com.ibm.bpia.bomtransformation.BOMProcessCloningUtil;
import com.ibm.bpia.bomtransformation.transformation.CloneType;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.activities.Activity;

import java.util.Map;

/**
 * <em><b>TransformableElement</b></em>
 * <br><br>
 * Represents a transformable element. This element class is needed if transformation and persistance
 * should be done in separate steps. In this case changes to elements must be managed explicitly.
 */
public final class TransformableElement {

	// ---------------------------------------------------------------------------------

	private Map referencesMap = null;
	
	/**
	 * Decides whether cloneProcess() creates a clone never, once, or on every call.
	 */
	private CloneType cloneType = null;

	private ProcessModel processModel = null;

	private Activity originalProcess = null;

	private Activity clonedProcess = null;

	/**
	 * Fixed from the original process at construction, and used as the name of every clone.
	 */
	private String cloneName = null;

	private boolean changed = false;

	// ---------------------------------------------------------------------------------

	public TransformableElement(final Map references, final CloneType type, final Activity process, final ProcessModel model) {
		referencesMap = references;
		cloneType = type;
		
		originalProcess = process;
		processModel = model;

		cloneName = process.getName();
	}

	// ---------------------------------------------------------------------------------

	/**
	 * Gets the name of the transformable element
	 * 
	 * @return The name of the element
	 */
	public String getName() {
		return cloneName;
	}

	/**
	 * Gets the references map
	 */
	public Map getReferencesMap() {
		return referencesMap;
	}

	/**
	 * Clone the process according to the clone-type
	 */
	public void cloneProcess() {
		// && binds before ||, so a clone is made either on every call, or only while none exists
		// yet.
		if (cloneType.isCloneAlways() || 
			cloneType.isCloneOnce() && clonedProcess == null) {
			
			// getProcess() returns the current clone if there is one, so with clone-always each
			// new clone copies the previous clone.
			clonedProcess = BOMProcessCloningUtil.cloneActivity(getProcess(), cloneName, processModel);
		}
	}

	// ---------------------------------------------------------------------------------

	/**
	 * Test for changes
	 * 
	 * @return True if element has changed
	 */
	public boolean hasChanged() {
		return changed;
	}

	/**
	 * Mark changes
	 */
	public void markChanged() {

		if (originalProcess != null &&
			clonedProcess != null) {

			// Records original to clone in the shared map used when global references are prepared
			// and fixed.
			referencesMap.put(originalProcess, clonedProcess);

			changed = true;
		}

		// With clone-never the original itself counts as changed, even though no clone exists.
		if (originalProcess != null &&
			cloneType.isCloneNever()) {

			changed = true;
		}
	}

	// ---------------------------------------------------------------------------------

	public Activity getProcess() {
		Activity process = null;

		if (clonedProcess != null) {
			process = clonedProcess;
		}
		else {
			process = originalProcess;
		}

		return process;
	}

	// ---------------------------------------------------------------------------------

	protected void destroyClone() {
		// A changed clone is kept, because it is going to be persisted.
		if (clonedProcess != null &&
			!changed) {

			if (processModel != null) {
				processModel.getOwnedMember().remove(clonedProcess);
			}

			clonedProcess.setOwningPackage(null);
		}
	}
	
	// -----------------------------------------------------------------------------------

	public ProcessModel getClonedProcessModel() {

		return processModel;
	}

}
