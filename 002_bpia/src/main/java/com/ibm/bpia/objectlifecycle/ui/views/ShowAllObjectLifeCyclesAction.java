/*
 * Loads every object life cycle listed in the project's registry and shows them in the object life
 * cycle view. run builds a registry from the model access object set by setPlugin, loads it from
 * the project path, gathers the entries of all object types into one list, and passes that list to
 * showView. showView reads each entry's file into a SimpleStateMachine and copies the entry's
 * type, name, life cycle type and related processes onto it. It then sets the whole set as the
 * table's input and sorts on column 0. Call setPlugin before run.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistryEntry;
import com.ibm.wbit.ae.sacl.SACLRoot;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class ShowAllObjectLifeCyclesAction extends Action {
	
	/**
	 * Null until setPlugin is called; run and showView both read the project path from it.
	 */
	private ObjectLifeCycleModelAccess plugin;
	
	public ShowAllObjectLifeCyclesAction() {
	}
	
	public void setPlugin(ObjectLifeCycleModelAccess thisPlugin) {
		this.plugin = thisPlugin;
	}
	
	@Override
	public void run() throws ModelAccessException {
		ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(this.plugin);
		// The registry is loaded fresh on each run, so the view reflects its current content.
		registry.load(this.plugin.getProjectPath());
		showView(getAllEntries(registry));
	}
	
	/**
	 * To show all object lifecycles, merge the entries of all types into one list of entries.
	 */
	private List<ObjectLifeCycleRegistryEntry> getAllEntries(ObjectLifeCycleRegistry registry) {
		List<ObjectLifeCycleRegistryEntry> allEntries = new ArrayList<ObjectLifeCycleRegistryEntry>();
		
		Set<String> objectTypes = registry.getObjectTypes();
		// Entries are appended type by type, in the order the set of object types iterates.
		for(String objectType : objectTypes) {
			allEntries.addAll(registry.getEntries(objectType));
		}
		return allEntries;
	}

	
	// Loads the state machine of each entry and shows them in the object life cycle view.
	private void showView(List<ObjectLifeCycleRegistryEntry> entries) {
		// A HashSet, so machines that are equal by their equals method are shown once; display
		// order is set afterwards by sortArray.
		Set<SimpleStateMachine> smSet = new HashSet<SimpleStateMachine>();
		
		// A null list still opens the view, with an empty set as input.
		if(entries != null) {
			for(ObjectLifeCycleRegistryEntry e : entries) {
				SACLRoot rootSACL = SACLFileUtil.loadFileSACL(this.plugin.getProjectPath(),e.getFileName());
				// The machine is built from the file's state machine definition; the four setters
				// then copy the entry's registry data onto it.
				SimpleStateMachine sm = SACLFileUtil.getSimpleStateMachine(rootSACL.getStateMachineDefinition()); 
				sm.setObjectType(e.getObjectType());
				sm.setObjectName(e.getObjectName());
				sm.setLifeCycleType(e.getLifeCycleType());
				sm.setRelatedProcesses(e.getRelatedProcesses());
				smSet.add(sm);
			}
		}
		
		IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage activePage = activeWindow.getActivePage();
	    IViewPart generatedSMView;
		try {
			generatedSMView = activePage.showView("com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleView");
			if(generatedSMView instanceof ObjectLifeCycleView) {
				TableViewer viewer = ((ObjectLifeCycleView)generatedSMView).getTableViewer();
				// sortArray is called after setInput, so it works on the newly set content.
				viewer.setInput(smSet);
				((ObjectLifeCycleView)generatedSMView).sortArray(0);
			}
		} catch (PartInitException e) {
			// If the view cannot be opened, the error is printed and the loaded machines are
			// dropped.
			e.printStackTrace();
		}
	}
}
