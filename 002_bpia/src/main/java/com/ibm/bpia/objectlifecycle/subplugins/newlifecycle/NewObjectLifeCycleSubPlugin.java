/*
 * Creates a new object life cycle for a business item and shows it. run opens
 * NewObjectLifeCycleWizard with this plugin and the selected type's name. createLifeCycle builds a
 * SACL state machine with an initial and a final state, and records it under a new id in the
 * project's ObjectLifeCycleRegistry. It then saves the machine to a file named after that id,
 * opens it in the editor and refreshes the life cycle view. createLifeCycleAndOpen calls
 * createLifeCycle and then opens the editor and refreshes the view again.
 */
package com.ibm.bpia.objectlifecycle.subplugins.newlifecycle;

import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.bpia.objectlifecycle.sacltools.SACLStateMachineModelGenerator;
import com.ibm.bpia.objectlifecycle.sacltools.SACLStateMachineWrapper;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.openlifecycles.OpenObjectLifeCyclesSubPlugin;
import com.ibm.bpia.objectlifecycle.ui.wizards.NewObjectLifeCycleWizard;
import com.ibm.wbit.ae.sacl.SACLRoot;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class NewObjectLifeCycleSubPlugin extends
		ObjectLifeCycleModelAccess {

	public NewObjectLifeCycleSubPlugin() {
		super("New Object Life Cycle");
	}

	/* (non-Javadoc)
	 * @see com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess#run()
	 */
	@Override
	public void run() throws ModelAccessException {
		com.ibm.btools.bom.model.artifacts.Class selectedObjectType = getObjectType();
		// Placeholder type name passed to the wizard when nothing is selected.
		String objectTypeName = "UnknownBusinessItem";		
		try {
			if (selectedObjectType != null) {
				objectTypeName = selectedObjectType.getName();
			}
			NewObjectLifeCycleWizard wizard = new NewObjectLifeCycleWizard(this, objectTypeName);
			wizard.init(null, null);
			IWorkbenchWindow wbwindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	    	WizardDialog dialog = new WizardDialog(wbwindow.getShell(), wizard);
			// WizardDialog.open blocks by default until the wizard is finished or cancelled.
			dialog.open();
		}catch (Exception ex){
    		// Any failure is only printed, so run returns normally to its caller.
    		ex.printStackTrace();
    	}
	}
	
	
	public void createLifeCycleAndOpen(String objectType, String objectName, int lifeCycleType){
		// Returns "" when either argument is null.
		String fileName = createLifeCycle(objectType, objectName, lifeCycleType);
		try {
			if (!fileName.equals("")){
			}	
			openObjectLifeCycleEditor(fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A separate plugin instance shares this plugin's model access support, so the refreshed
		// view reads the same project.
		OpenObjectLifeCyclesSubPlugin olc = new OpenObjectLifeCyclesSubPlugin();
		olc.setModelAccessSupport(getModelAccessSupport());
		olc.run();
		
	}
	
	public String createLifeCycle(String objectType, String objectName, int lifeCycleType) {
		if (objectType == null || objectName == null) {
			// Nothing is created or persisted for null input.
			return "";
		}
		// For objectType "Order" and objectName "Approved", the machine is named "Order_Approved"
		// and labelled "Order:Approved".
		SACLStateMachineWrapper wrapper = new SACLStateMachineWrapper(objectType + "_" + objectName, objectType + ":" + objectName);
		// Get the SACL root element
		SACLRoot root = wrapper.getSACLRoot();		
				
		wrapper.addInitialState();
				
		wrapper.addFinalState();
				
		// The registry is loaded before the entry is added, so persist writes back the existing
		// entries along with the new one.
		ObjectLifeCycleRegistry registry= new ObjectLifeCycleRegistry(this);
		registry.load(this.getProjectPath());
		// The file name is the registry's new id as a string, so the saved SACL file and the
		// registry entry share that id.
		String fileName = registry.getNewId() + "";  //$NON-NLS-1$
		registry.addEntry(objectType, objectName, lifeCycleType,	null, registry.getNewId());
		registry.persist(this.getProjectPath());	
		
		SACLStateMachineModelGenerator smGenerator = new SACLStateMachineModelGenerator();
		// The machine is saved only after the registry is persisted.
		smGenerator.saveConcreteStateMachine(root, this.getProjectPath(), fileName + "", true);
		
		try {
			openObjectLifeCycleEditor(fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		OpenObjectLifeCyclesSubPlugin olc = new OpenObjectLifeCyclesSubPlugin();
		olc.setModelAccessSupport(getModelAccessSupport());
		olc.run();
		return fileName;		
	}
}
