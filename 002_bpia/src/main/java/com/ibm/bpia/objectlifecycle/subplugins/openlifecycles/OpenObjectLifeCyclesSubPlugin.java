/*
 * Lists every object life cycle recorded for the business item that is currently selected. run
 * looks up the registry entries for the selected type's name and loads each entry's SACL file. It
 * converts each file to a SimpleStateMachine, copies the entry's type, name, life cycle type and
 * related processes onto it, and collects the results in a set. That set becomes the input of
 * ObjectLifeCycleView, which is then sorted on its first column.
 */
package com.ibm.bpia.objectlifecycle.subplugins.openlifecycles;

import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistryEntry;
import com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleView;
import com.ibm.wbit.ae.sacl.SACLRoot;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class OpenObjectLifeCyclesSubPlugin extends ObjectLifeCycleModelAccess {

	public OpenObjectLifeCyclesSubPlugin() {
		super("Open Object Life Cycles for Business Item");
	}

	/* (non-Javadoc)
	 * @see com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess#run()
	 */
	
	
	@Override
	public void run() throws ModelAccessException{
			
			com.ibm.btools.bom.model.artifacts.Class selectedObjectType = getObjectType();
			// With no business item selected, no view is opened.
			if (selectedObjectType == null)
				return;
			
			ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(this);
			registry.load(this.getProjectPath());
			String objectType = selectedObjectType.getName();	
			Set objectNameList = registry.getEntries(objectType);		
			
			// A HashSet keeps no order, so the view is sorted after input is set.
			Set stateMachines = new HashSet();
			// One failing file ends the loop, but the view still opens with the machines collected
			// before the failure.
			try {
				if (objectNameList!=null) {
					Iterator it = objectNameList.iterator();
					while(it.hasNext()) {
						ObjectLifeCycleRegistryEntry entry = (ObjectLifeCycleRegistryEntry
								) it.next();
						SACLRoot existingSACLRoot = SACLFileUtil.loadFileSACL(this.getProjectPath(), entry
								.getFileName()); 
						SimpleStateMachine sm=SACLFileUtil
								.getSimpleStateMachine(existingSACLRoot.getStateMachineDefinition());
						// These values come from the registry entry, not from the SACL file.
						sm.setObjectType(entry.getObjectType()); 
						sm.setObjectName(entry.getObjectName());
						sm.setLifeCycleType(entry.getLifeCycleType());
						sm.setRelatedProcesses(entry.getRelatedProcesses());
						stateMachines.add(sm); 
					}
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}

			IWorkbenchWindow wbwindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			IWorkbenchPage page = wbwindow.getActivePage();
			IViewPart generatedSMView;
			try {
				// showView opens the view, or brings it forward if it is already open.
				generatedSMView =  page.showView("com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleView");
				if ( generatedSMView instanceof ObjectLifeCycleView){
					((ObjectLifeCycleView) generatedSMView).setPlugin(this);
					
				    TableViewer viewer = ((ObjectLifeCycleView) generatedSMView).getTableViewer();
				    // Replaces any earlier table contents with this type's life cycles.
				    viewer.setInput(stateMachines);
				    ((ObjectLifeCycleView) generatedSMView).sortArray(0);
				} 			
			} catch (PartInitException e) {
				// Only a failure to create the view is caught here.
				e.printStackTrace();
			}
	}
}
