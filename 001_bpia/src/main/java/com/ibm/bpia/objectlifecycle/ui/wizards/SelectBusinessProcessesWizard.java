/*
 * Extracts object life cycles from chosen process models. Its single page supplies the selected
 * processes, the traversal code and the self-transition code. performFinish forwards all three to
 * the sub-plugin's generateObjectLifeCycles when at least one process is selected.
 */
package com.ibm.bpia.objectlifecycle.ui.wizards;

import com.ibm.bpia.objectlifecycle.subplugins.generatefromprocesses.BOMProcessesModelToObjStateMachinesSubPlugin;
import com.ibm.btools.bom.model.processes.activities.Activity;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class SelectBusinessProcessesWizard extends Wizard implements INewWizard{

    private SelectBusinessProcessesWizardPage page;
    private BOMProcessesModelToObjStateMachinesSubPlugin plugin;
    
    public SelectBusinessProcessesWizard(BOMProcessesModelToObjStateMachinesSubPlugin thePlugin) {
       plugin = thePlugin;
    }
    
    public boolean performFinish() {
        final List<Activity> selectedProcesses = new ArrayList<Activity>();
        selectedProcesses.addAll(page.getSelectedProcesses());
 
       if (selectedProcesses.size() > 0) {
          plugin.generateObjectLifeCycles(
        		  selectedProcesses, 
        		  page.getTraversalOption(),
        		  page.getSelfTransitionOption());
          return true;
      }
       else {
          // For an empty selection the warning is parented to the wizard's own shell, and
          // returning false keeps the dialog open.
          MessageBox msgbox = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.YES);
          msgbox.setText("Warning");
          msgbox.setMessage("Select at least one process.");
          msgbox.open(); 
          return false;
       }  
        
    }

    /**
     * The workbench calls this as an INewWizard; it only sets the title and ignores the workbench
     * and the selection.
     */
    public void init(IWorkbench workbench, IStructuredSelection selection) {
       setWindowTitle("Object Life Cycle Extraction");
    }

    public void addPages() {
       // addPages adds the page unconditionally, so page is set before performFinish can run.
       page = new SelectBusinessProcessesWizardPage("Select Business Processes Wizard Page", plugin);
       page.setTitle("Select process models");
       page.setDescription("Select process models to be used for object life cycle extraction.");
       addPage(page);
    }

}
