/*
 * Shows the object life cycles of every business item in the project in one view. run loads the
 * registry, and getAllEntries merges the entries of each object type it lists into one list.
 * showView loads each entry's SACL file and converts it to a SimpleStateMachine carrying the
 * entry's metadata. It sets the resulting set as the input of ObjectLifeCycleView and sorts the
 * view on its first column.
 */
package com.ibm.bpia.objectlifecycle.subplugins.showalllifecycles;

import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistryEntry;
import com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleView;
import com.ibm.wbit.ae.sacl.SACLRoot;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class ShowAllObjectLifeCyclesSubPlugin extends ObjectLifeCycleModelAccess {

	public ShowAllObjectLifeCyclesSubPlugin() {
		super("Open All Object Life Cycles");
	}

	/* (non-Javadoc)
	 * @see com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess#run()
	 */
	
	
	@Override
	public void run() throws ModelAccessException{
			
			ObjectLifeCycleRegistry registry= new ObjectLifeCycleRegistry(this);
			registry.load(this.getProjectPath());
			
			// Unlike the per-type view, no business item selection is needed.
			List entries = getAllEntries(registry);
			
			showView(entries);
	}
	
	/**
	 * Flattens the registry into one list by walking the object types and adding each type's
	 * entries in turn.
	 */
	private List getAllEntries(ObjectLifeCycleRegistry registry) {
		List allEntries = new ArrayList();
		
		Set objectTypes = registry.getObjectTypes();
		
		Iterator it = objectTypes.iterator();
		while (it.hasNext()) {
			String objectType = (String) it.next();
			Set entries = registry.getEntries(objectType);
			// Relies on getEntries returning a non-null set for every type that getObjectTypes
			// reports.
			allEntries.addAll(entries);
		}
		
		return allEntries;
	}
	
	private void showView(List objectNameList) {
		// Equal state machines collapse into one element, and order is lost, which the sort
		// applied after setInput restores.
		Set stateMachines = new HashSet();
		if (objectNameList!=null) {
			Iterator it = objectNameList.iterator();
			while(it.hasNext()) {
				ObjectLifeCycleRegistryEntry entry = (ObjectLifeCycleRegistryEntry) it.next();
				// There is no catch around loading, so any exception from a missing or bad file
				// escapes run and the view is not updated.
				SACLRoot existingSACLRoot = SACLFileUtil.loadFileSACL(this.getProjectPath(), entry.getFileName()); 
				SimpleStateMachine sm=SACLFileUtil.getSimpleStateMachine(existingSACLRoot.getStateMachineDefinition());
				// Type, name, life cycle type and related processes come from the registry entry.
				sm.setObjectType(entry.getObjectType()); 
				sm.setObjectName(entry.getObjectName());
				sm.setLifeCycleType(entry.getLifeCycleType());
				sm.setRelatedProcesses(entry.getRelatedProcesses());
				stateMachines.add(sm); 
			}
		} 

		IWorkbenchWindow wbwindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = wbwindow.getActivePage();
		IViewPart generatedSMView;
		try {
			// Opens or activates the view by its id.
			generatedSMView =  page.showView("com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleView");
			if ( generatedSMView instanceof ObjectLifeCycleView){
				((ObjectLifeCycleView) generatedSMView).setPlugin(this);
				
			    TableViewer viewer = ((ObjectLifeCycleView) generatedSMView).getTableViewer();
			    // Replaces the table contents with every life cycle in the project.
			    viewer.setInput(stateMachines);
			    ((ObjectLifeCycleView) generatedSMView).sortArray(0);
			} 			
		} catch (PartInitException e) {
			e.printStackTrace();
		}		
	}
}
