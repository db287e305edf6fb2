package com.ibm.bpia.objectlifecycle.subplugins.showalllifecycles;

import com.ibm.bpia.modelaccess.util.AbstractModelAccessAction;
import com.ibm.bpia.modelaccess.util.ModelAccessSupport;

import org.eclipse.jface.action.IAction;

/**
 * Action that starts the subplugin showing all registered object life cycles
 * of the project in the object life cycle view.
 */

public class ShowAllObjectLifeCyclesAction extends AbstractModelAccessAction {

	private ShowAllObjectLifeCyclesSubPlugin subplugin = null;

	/**
	 * Constructor.
	 */
	public ShowAllObjectLifeCyclesAction() {
		super();
		subplugin = new ShowAllObjectLifeCyclesSubPlugin();
	}

	/**
	 * Called when the action is run.
	 * 
	 * @param action
	 */
	public void run(IAction action) {
		// The support is rebuilt from the current selection on each run, so the single subplugin
		// made in the constructor always works on the latest selection.
		subplugin.setModelAccessSupport(new ModelAccessSupport(
				getElementSelection()));
		subplugin.start();
	}
}
