package com.ibm.bpia.objectlifecycle.subplugins.generatefromlifecycles;

import com.ibm.bpia.modelaccess.util.AbstractModelAccessAction;
import com.ibm.bpia.modelaccess.util.ModelAccessSupport;

import org.eclipse.jface.action.IAction;

/**
 * Action for triggering process model generation based on selected state
 * machines
 *
 */
public class ObjStateMachinesToBOMProcessModelAction extends
		AbstractModelAccessAction {
	private ObjStateMachinesToBOMProcessModelSubPlugin subplugin = null;

	/**
	 * Constructor
	 */
	public ObjStateMachinesToBOMProcessModelAction() {
		// create subplugin managed by this action
		subplugin = new ObjStateMachinesToBOMProcessModelSubPlugin();
	}

	/**
	 * Method for actually executing the generation based on the selection in
	 * model tree.
	 * 
	 * @param action
	 *            Not used but required by the method stub
	 */
	public void run(IAction action) {
		// Each run builds a new ModelAccessSupport from the current tree selection. The same
		// subplugin instance, created in the constructor, handles every run.
		subplugin.setModelAccessSupport(new ModelAccessSupport(
				getElementSelection()));
		subplugin.start(); // this method will trigger all necessary steps from
							// ModelAccess library
	}

}
