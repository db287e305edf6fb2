package com.ibm.bpia.objectlifecycle.ui.wizards;

import com.ibm.bpia.objectlifecycle.subplugins.validate.ValidateObjectLifeCyclesSubPlugin;

import java.util.Set;

import org.eclipse.jface.wizard.Wizard;

/**
 * This class is responsible to maintain the Life Cycle Validation Wizard. In addition to
 * the class ValidationWizardPage it provides also the respond to the OK button, whose
 * event kicks off the corresponding validation methods of the sourrounding plugin.
 */
public class ValidationWizard extends Wizard {
	ValidateObjectLifeCyclesSubPlugin subplugin;
	ValidationWizardPage page;

	/**
	 * Creates the wizard for the given validation sub-plugin.
	 *  
	 * @param theSubplugin
	 */
	public ValidationWizard( ValidateObjectLifeCyclesSubPlugin theSubplugin ) {
		subplugin = theSubplugin;
	}
	
	/**
	 * Retrieves the two object life cycles selected by the user. Without a main life cycle
	 * their differences are determined; otherwise the other one is validated as a sub life
	 * cycle of the main one.
	 */
	public boolean performFinish() {
		// page stays null until addPages runs, and then finishing does nothing.
		if (page != null) {
			// If either life cycle is unselected, false is returned and the wizard stays open.
			if (page.getSelectedLifeCycle1() == null
					|| page.getSelectedLifeCycle2() == null)
				return false;

			final ObjectNameTreeElement selectedLifeCycle1 = page
					.getSelectedLifeCycle1();
			final ObjectNameTreeElement selectedLifeCycle2 = page
					.getSelectedLifeCycle2();

			// With no main life cycle, the two are compared. Otherwise the main one is always
			// passed first to validateSubLifeCycle.
			if (page.getMainLifeCycle() == null)
				subplugin.determineLifeCycleDifferences(selectedLifeCycle1,
						selectedLifeCycle2);
			else if (page.getMainLifeCycle()
					.equals(selectedLifeCycle1)) {
				subplugin
						.validateSubLifeCycle(selectedLifeCycle1,
								selectedLifeCycle2);
			} else if (page.getMainLifeCycle()
					.equals(selectedLifeCycle2)) {
				// A main life cycle that matches neither selection runs no check, but true is
				// still returned.
				subplugin
						.validateSubLifeCycle(selectedLifeCycle2,
								selectedLifeCycle1);
			}
			return true;
		} else
			return false;
	}

	public void init() {
		setWindowTitle("Object Life Cycle Validation Wizard");
		setNeedsProgressMonitor(true);
	}

	/**
	 * Unlike the other wizards, the page is added even when the registry yields no life cycles.
	 */
	public void addPages() {

		final Set input = WizardUtil.getObjectLifeCycleInputFromRegistry(
				subplugin.getProjectPath(), subplugin);
		page = new ValidationWizardPage("Validation Settings Page", input);
		page.setTitle("Validation Parameters");
		page.setDescription("Select two object life cycles for validation.");
		addPage(page);
		 
	}
}
