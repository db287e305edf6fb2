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

/**
 * Collects life cycles and processes and starts checkAndResolve. Resolution is enabled only for
 * exactly one life cycle, exactly one process and traversal option 10.
 */
public class ObjectLifeCycleProcessConsistencyCheckWizard extends Wizard {
	
	private ResolveInconsistencySubPlugin subplugin;
	private ObjectLifeCycleProcessConsistencyCheckWizardPage page;

	public ObjectLifeCycleProcessConsistencyCheckWizard(ResolveInconsistencySubPlugin theSubplugin) {
		this.subplugin = theSubplugin;
	}
	
	@Override
	public boolean performFinish() 
	{
		List<Activity> selectedProcesses = new ArrayList<Activity>();
		// performFinish depends on page being set, which happens only when addPages found input.
		selectedProcesses.addAll(page.getSelectedProcesses());
		
		// check if a unique state machine is selected per business item
	    if (page.getSelectedLifeCycles() == null){
	    	MessageBox msgbox = new MessageBox( getShell(), SWT.YES | SWT.ICON_WARNING );
	        msgbox.setText("Warning");
	        msgbox.setMessage("Select only one object life cycle per business item.");
	        msgbox.open();
	        return false;
	    } else {
	    	
	    	// check if at least one object life cycle was selected
	    	List<ObjectNameTreeElement> selectedObjectLifeCycles = new ArrayList<ObjectNameTreeElement>();
	    	selectedObjectLifeCycles.addAll(page.getSelectedLifeCycles());
	    	if (selectedObjectLifeCycles.size() == 0){
		    	MessageBox msgbox = new MessageBox( getShell(), SWT.YES | SWT.ICON_WARNING );
		        msgbox.setText("Warning");
		        msgbox.setMessage("Select at least one object life cycle.");
		        msgbox.open();
		        return false;
		    }
	    	
	    	// check if at least one process model was selected
	    	if (selectedProcesses.size() == 0){
		    	MessageBox msgbox = new MessageBox( getShell(), SWT.YES | SWT.ICON_WARNING );
		        msgbox.setText("Warning");
		        msgbox.setMessage("Select at least one process.");
		        msgbox.open();
		        return false;
		    }
	    	
	    	String warningMsg = "Inconsistency resolution support is not available for these consistency checking options.\n";
	    	warningMsg = warningMsg + "To enable inconsistency resolution support, re-run the consistency check and make sure that:\n";
	    	
	    	// resolutions are enabled unless one of the checks below rules them out
	    	boolean resolutionsEnabled = true;
	    	
	    	// check if resolutions are enabled for selected options
	    	
	    	// ... only one object life cycle exists in selection
	    	if (selectedObjectLifeCycles.size() > 1){
	    		warningMsg += "- One object life cycle is selected.\n";
	    		resolutionsEnabled = false;
	    	}
	    	
	    	// ... only one process model exists in selection
	    	if (selectedProcesses.size() > 1){
	    		warningMsg += "- One process model is selected.\n";
	    		resolutionsEnabled = false;
	    	}
	    	
	    	// ... "Do not traverse subprocesses" option is set 
	    	if( page.getTraversalOption() != 10 ){
	    		warningMsg += "- 'Do not traverse subprocesses' option is set.";
				resolutionsEnabled = false;
	    	}
	    	
	    	// if resolutions are not enabled, display warning message
	    	if (!resolutionsEnabled) {
	    		MessageBox msgbox = new MessageBox( getShell(), SWT.YES | SWT.ICON_WARNING );
	            msgbox.setText("Warning");
	            msgbox.setMessage(warningMsg);
	            msgbox.open();
	    	}
	    	
	    	// analyze selected life cycles and processes with the set of given options
	    	subplugin.checkAndResolve(selectedObjectLifeCycles, selectedProcesses, page.getTraversalOption(), resolutionsEnabled );
	    	return true;	    	
	    }	
	}

	public void init()
	{
		this.setWindowTitle("Process/Object Life Cycle Consistency Check");
		this.setNeedsProgressMonitor(true);
	}

	
	public void addPages() {
		Set input = WizardUtil.getObjectLifeCycleInputFromRegistry(subplugin.getProjectPath(), subplugin);
		// An empty registry input creates no page, so page stays null.
		if(input.size() != 0){
			page = new ObjectLifeCycleProcessConsistencyCheckWizardPage("Consistency Check Settings Page", subplugin, input);
			page.setTitle("Provide consistency check parameters");
			page.setDescription("Select object life cycles and process models to be checked for consistency.");
			addPage(page);
		}
		else{
			MessageBox msgbox = new MessageBox( new Shell(), SWT.YES | SWT.ICON_WARNING );
	        msgbox.setText("No Object Life Cycle");
	        msgbox.setMessage("They is no object life cycle in the project.");
	        msgbox.open();
			// The dialog is still being built here, so it is closed once it has opened.
			getShell().getDisplay().asyncExec(new Runnable() {
				public void run() {
					getShell().close();
				}
			});
		}
	}
}
