/*
 * Runs a consistency check between chosen object life cycles and chosen process models. addPages
 * loads life cycles from the registry for the sub-plugin's project and, if there are any, adds one
 * settings page built on them; otherwise it warns and schedules the dialog to close. performFinish
 * reads the page's life cycle and process selections and its traversal option. It rejects a bad
 * selection with a warning and passes a valid one to the sub-plugin's checkAndResolve. The page
 * field is set only in addPages, so performFinish depends on addPages having run with a non-empty
 * registry result.
 */
package com.ibm.bpia.objectlifecycle.ui.wizards;

import com.ibm.bpia.objectlifecycle.subplugins.resolveinconsistency.ResolveInconsistencySubPlugin;
import com.ibm.btools.bom.model.processes.activities.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class ObjectLifeCycleProcessConsistencyCheckWizard extends Wizard {

    private ResolveInconsistencySubPlugin subplugin;
    private ObjectLifeCycleProcessConsistencyCheckWizardPage page;

    public ObjectLifeCycleProcessConsistencyCheckWizard( ResolveInconsistencySubPlugin theSubplugin ) {
        subplugin = theSubplugin;
    }

    /**
     * A false return from any check keeps the wizard dialog open so the user can correct the
     * selection. The checks run in this order: a null life cycle result, then no life cycle, then
     * no process.
     */
    public boolean performFinish() {
        final List<Activity> selectedProcesses = new ArrayList<Activity>();
        selectedProcesses.addAll(page.getSelectedProcesses());

        // The tree's null result is shown as more than one life cycle chosen for one business
        // item. It is tested before the list is copied, since addAll on null would throw.
        final List input = page.getSelectedLifeCycles();
        List<ObjectNameTreeElement> selectedObjectLifeCycles = null;

        if (input == null) {
           MessageBox msgbox = new MessageBox(new Shell(), SWT.ICON_WARNING | SWT.YES);
           msgbox.setText("Warning");
           msgbox.setMessage("Select only one object life cycle per business item.");
           msgbox.open();
           return false; 
        }

        selectedObjectLifeCycles = new ArrayList<ObjectNameTreeElement>();
        selectedObjectLifeCycles.addAll(page.getSelectedLifeCycles());

        if (selectedObjectLifeCycles.size() == 0) {
           MessageBox msgbox = new MessageBox(new Shell(), SWT.ICON_WARNING | SWT.YES);
           msgbox.setText("Warning");
           msgbox.setMessage("Select at least one object life cycle.");
           msgbox.open();  
           return false;
        }
        
        if (selectedProcesses.size() == 0) {
           MessageBox msgbox = new MessageBox(new Shell(), SWT.ICON_WARNING | SWT.YES);
           msgbox.setText("Warning");
           msgbox.setMessage("Select at least one process.");
           msgbox.open();  
           return false;
        }
        
        // This is reached only with at least one life cycle and at least one process. The
        // traversal option is one of the page's codes 10, 11 or 12.
        subplugin.checkAndResolve(
            selectedObjectLifeCycles,
            selectedProcesses, 
            page.getTraversalOption());
        
        return true;      
    }
    
    /**
     * This overrides nothing in Wizard, so the title and the progress monitor request apply only
     * if the caller invokes it before the dialog opens.
     */
    public void init() {
        setWindowTitle("Process/Object Life Cycle Consistency Check");
        setNeedsProgressMonitor(true);
    }

	public void addPages() {
		// If the registry yields no life cycles, no page is added and, after the warning, the wizard
		// is closed once its dialog, still being built here, has opened.
		final Set input = WizardUtil.getObjectLifeCycleInputFromRegistry(subplugin.getProjectPath(), subplugin);
        if (input.size() != 0) {
            page = new ObjectLifeCycleProcessConsistencyCheckWizardPage("Consistency Check Settings Page", subplugin, input);
            page.setTitle("Provide consistency check parameters");
            page.setDescription("Select object life cycles and process models to be checked for consistency.");
            addPage(page);
		} else {
			MessageBox msgbox = new MessageBox(new Shell(), SWT.ICON_WARNING
					| SWT.YES);
			msgbox.setText("No Object Life Cycle");
			msgbox.setMessage("They is no object life cycle in the project.");
			msgbox.open();
			getShell().getDisplay().asyncExec(new Runnable() {
				public void run() {
					getShell().close();
				}
			});
		}
    }
}
