/*
 * Generates a process model from the selected object life cycles under a name the user types.
 * addPages reads life cycles from the registry for the sub-plugin's project and adds one selection
 * page when there are any; otherwise it warns and schedules the dialog to close. performFinish
 * checks the page's life cycle selection and the typed name. On the first failure it warns and
 * returns false so the dialog stays open; on success it passes both to
 * generateProcessModelFromObjectLifeCycles.
 */
package com.ibm.bpia.objectlifecycle.ui.wizards;

import com.ibm.bpia.objectlifecycle.subplugins.generatefromlifecycles.ObjStateMachinesToBOMProcessModelSubPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class ProcessModelGenerationWizard extends Wizard {

    private ObjStateMachinesToBOMProcessModelSubPlugin subplugin;
    private ObjectLifeCycleSelectionWizardPage page;

    public ProcessModelGenerationWizard( ObjStateMachinesToBOMProcessModelSubPlugin theSubplugin ) {
        subplugin = theSubplugin;
    }

    public boolean performFinish() {
        final List<ObjectNameTreeElement> selectedObjectLifeCycles = new ArrayList<ObjectNameTreeElement>();
        
        // A null result from the tree is treated as several life cycles chosen for one business
        // item. It is checked before the copy, since addAll on null would throw.
        if(page.getSelectedLifeCycles() == null) {
           MessageBox msgbox = new MessageBox(new Shell(), SWT.ICON_WARNING | SWT.YES);
           msgbox.setText("Warning");
           msgbox.setMessage("Select only one object life cycle per business item.");
           msgbox.open(); 
           return false; 
        }
        
        selectedObjectLifeCycles.addAll(page.getSelectedLifeCycles());
        // The name is read here but tested only after the life cycle count, so the life cycle
        // warning appears when both are missing.
        final String processName = page.getNameTextField().getText();
        
        if (selectedObjectLifeCycles.size() == 0) {
           MessageBox msgbox = new MessageBox(new Shell(), SWT.ICON_WARNING | SWT.YES);
           msgbox.setText("Warning");
           msgbox.setMessage("Select at least one object life cycle.");
           msgbox.open();  
           return false;
        }
        
        // Only an exactly empty string is rejected; a name made of spaces passes.
        if (processName.equals("")) {
           MessageBox msgbox = new MessageBox(new Shell(), SWT.ICON_WARNING | SWT.YES);
           msgbox.setText("Warning");
           msgbox.setMessage("Input a name for the business process model");
           msgbox.open();  
           return false;
        }
        
        subplugin.generateProcessModelFromObjectLifeCycles(selectedObjectLifeCycles, processName);
        
        return true;      
    }
    
    public void init() {
        setWindowTitle("Process Model Generation");
        // init overrides nothing, so it must be called explicitly for the title and the progress
        // area to take effect.
        setNeedsProgressMonitor(true);
    }

	public void addPages() {
		// With no life cycles in the registry, no page is added and, after the warning, the wizard
		// is closed once its dialog, still being built here, has opened.
		final Set input = WizardUtil.getObjectLifeCycleInputFromRegistry(
				subplugin.getProjectPath(), subplugin);
		if (input.size() != 0) {
			page = new ObjectLifeCycleSelectionWizardPage(
					"Generation Settings Page", input);
			page.setTitle("Provide generation parameters");
			page.setDescription("Select object life cycles from which a process model is to be generated.\nProvide a name for the process model to be generated.");
			addPage(page);
		} else {
			MessageBox msgbox = new MessageBox(new Shell(), SWT.ICON_WARNING
					| SWT.YES);
			msgbox.setText("No Object Life Cycle");
			msgbox.setMessage("There are no object life cycles in the project.");
			msgbox.open();
			getShell().getDisplay().asyncExec(new Runnable() {
				public void run() {
					getShell().close();
				}
			});
		}
	}
}
