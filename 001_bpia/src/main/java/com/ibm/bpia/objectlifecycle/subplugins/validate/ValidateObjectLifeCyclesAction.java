package com.ibm.bpia.objectlifecycle.subplugins.validate;

import com.ibm.bpia.modelaccess.util.AbstractModelAccessAction;
import com.ibm.bpia.modelaccess.util.ModelAccessSupport;

import org.eclipse.jface.action.IAction;

/**
 * Action that starts the subplugin validating object life cycles against each
 * other.
 */

public class ValidateObjectLifeCyclesAction extends AbstractModelAccessAction {

	private ValidateObjectLifeCyclesSubPlugin subplugin = null;

	/**
	 * Constructor.
	 */
	public ValidateObjectLifeCyclesAction() {
		super();
		subplugin = new ValidateObjectLifeCyclesSubPlugin();
	}

	/**
	 * Called when the action is run.
	 * 
	 * @param action
	 */
	public void run(IAction action) {
		// The support is rebuilt from the current selection on each run, so the one subplugin
		// always sees the latest selection.
		subplugin.setModelAccessSupport(new ModelAccessSupport(
				getElementSelection()));
		subplugin.start();
	}
}
