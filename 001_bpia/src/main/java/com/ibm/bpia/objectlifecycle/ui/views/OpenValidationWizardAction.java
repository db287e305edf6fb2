package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.validate.ValidateObjectLifeCyclesSubPlugin;

import org.eclipse.jface.action.Action;

/**
 * This class implements the action that runs the object life cycle validation from the Object Life Cycle View
 */
public class OpenValidationWizardAction extends Action {

	private ValidateObjectLifeCyclesSubPlugin validationSubplugin=null;
	private ObjectLifeCycleModelAccess modelAccess;

	public OpenValidationWizardAction() {
		// One sub plugin is created per action and reused on every run.
		this.validationSubplugin = new ValidateObjectLifeCyclesSubPlugin();
	}
	
	public void setModelAccess(ObjectLifeCycleModelAccess theModelAccess) {
		this.modelAccess = theModelAccess;
	}

	@Override
	public void run() {
		// setModelAccess must be called before run. The model access support is passed again on
		// each run, so a later setModelAccess takes effect.
		validationSubplugin.setModelAccessSupport(modelAccess.getModelAccessSupport());
		validationSubplugin.run();
	}
}
