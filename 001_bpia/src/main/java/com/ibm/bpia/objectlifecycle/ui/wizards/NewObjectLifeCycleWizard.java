/*
 * Single-page wizard that asks for a name for a new object life cycle of a fixed object type. On
 * finish it has the sub-plugin create and open the new life cycle. The object type is fixed at
 * construction and is passed both to the page, where it is displayed, and to
 * createLifeCycleAndOpen. addPages must run before performFinish, because only addPages assigns
 * the page field.
 */
package com.ibm.bpia.objectlifecycle.ui.wizards;

import com.ibm.bpia.objectlifecycle.subplugins.newlifecycle.NewObjectLifeCycleSubPlugin;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class NewObjectLifeCycleWizard extends Wizard implements INewWizard {

    /**
     * Assigned in addPages; null before that.
     */
    private NewObjectLifeCycleWizardPage page;
    private NewObjectLifeCycleSubPlugin plugin;
    private String objectType;
    
    public NewObjectLifeCycleWizard(NewObjectLifeCycleSubPlugin thePlugin, String theObjectType) {
        plugin = thePlugin;
        objectType = theObjectType;
    }

    /**
     * A missing or blank name returns false and keeps the wizard open. An exception during
     * creation is printed, shown to the user and also returns false.
     */
    public boolean performFinish() {
    	boolean rc;
    	try {
			if (page.getLifeCycleName() == null || page.getLifeCycleName().trim().length() == 0) {
				rc = false;
			}
			else {
				// The name is passed on untrimmed; the blank check above only looks at the trimmed
				// length.
				plugin.createLifeCycleAndOpen(objectType, page.getLifeCycleName(), 0);
				rc = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			MessageDialog.openError(getShell(), "New Object Life Cycle",
					"The object life cycle could not be created: " + e.getMessage());
			rc = false;
		}
        return rc;
    }
    
    /**
     * The workbench and selection are not used; only the window title is set.
     */
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        setWindowTitle("New Object Life Cycle");
    }
    
    public void addPages() {
        page = new NewObjectLifeCycleWizardPage("New Object Life Cycle Wizard Page", objectType);
        page.setTitle("Provide name");
        page.setDescription("Provide a name for the new object life cycle to be created.");
        addPage(page);
    }
}
