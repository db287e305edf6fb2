package com.ibm.bpia.objectlifecycle.subplugins.exportlifecycles;

import com.ibm.bpia.modelaccess.util.AbstractModelAccessAction;
import com.ibm.bpia.modelaccess.util.ModelAccessSupport;

import org.eclipse.jface.action.IAction;

/**
 * Action for triggering the object life cycle export.
 * 
 */
public class ExportObjectLifeCycleAction extends AbstractModelAccessAction {
	private ExportObjectLifeCycleSubPlugin subplugin = null;

	/**
	 * Constructor.
	 */
	public ExportObjectLifeCycleAction() {
		// create subplugin managed by this action
		subplugin = new ExportObjectLifeCycleSubPlugin();
	}

	/**
	 * Method for actually executing the export based on the selection in
	 * model tree.
	 * 
	 * @param action
	 *            Not used but required by the method stub
	 */
	public void run(IAction action) {
		// A fresh ModelAccessSupport is built from the current selection on every run. The
		// subplugin instance itself is created once and reused.
		subplugin.setModelAccessSupport(new ModelAccessSupport(
				getElementSelection()));
		subplugin.start(); // this method will trigger all necessary steps from
							// ModelAccess library
	}
}
