/*
 * Selection-bound action whose only work is to have the given ValidationWizardPage refresh its
 * combo.
 */
package com.ibm.bpia.objectlifecycle.ui.wizards;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.actions.SelectionProviderAction;

public class LifeCycleTreeSelectionAction extends SelectionProviderAction {

    private ValidationWizardPage wizardPage;

    public LifeCycleTreeSelectionAction (ISelectionProvider provider, String text,ValidationWizardPage thisWizardPage) {
        super(provider,text);
        wizardPage = thisWizardPage;
    }

    /**
     * Invoked when the action runs; it keeps no state beyond the page reference.
     */
    public void run() {
    	wizardPage.updateCombo();
    }

}
