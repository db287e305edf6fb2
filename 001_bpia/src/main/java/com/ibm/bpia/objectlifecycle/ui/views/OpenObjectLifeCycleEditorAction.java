/*
 * Opens the object life cycle editor for each state machine selected in the table viewer. Each
 * selected machine is looked up in a registry freshly loaded from the project path, and the entry
 * id is passed on as a string. If a machine has no registry entry, the view is rebuilt from its
 * current input and the action stops.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistryEntry;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

/**
 * This class implements the action that opens the object life cycle editor for the current selection in the TableView.
 */
public class OpenObjectLifeCycleEditorAction extends ObjectLifeCycleViewAction {

	public OpenObjectLifeCycleEditorAction(TableViewer viewer) {
		super(viewer);
	}
	
	@Override
	public void run() {
		ISelection selection = tableViewer.getSelection();
		if (selection != null && selection instanceof StructuredSelection) {
			Iterator it = ((StructuredSelection) selection).iterator();

			while (it.hasNext()) {
				Object currentSelection = it.next();
				// Any element that is not a SimpleStateMachine ends the whole run, so later
				// elements in the selection are not opened.
				if (!(currentSelection instanceof SimpleStateMachine)) {
					return;
				}
				SimpleStateMachine currentStateMachine = (SimpleStateMachine)currentSelection;
	
		 		// The registry is rebuilt and reloaded for every selected element, so each lookup
		 		// sees what the project path currently holds.
		 		ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(plugin);
		 		registry.load(plugin.getProjectPath());
		 		ObjectLifeCycleRegistryEntry entry = registry.getEntry(currentStateMachine);
		 		if (entry == null) {
		 			// Reload view, the object life cycle is no longer in the registry
					ObjectLifeCycleViewUtil util = new ObjectLifeCycleViewUtil(plugin);
					// Passing true turns off registry warnings. reloadOLCView keeps only input
					// machines that have an entry, so the stale row drops out. The return skips
					// the remaining selected elements.
					util.reloadOLCView(null, (Set)tableViewer.getInput(), registry, true);
		 			return;
		 		}
		 		
		 		if (plugin != null) {
		 			// Concatenating with an empty string turns the id into text; for example, id 7
		 			// becomes "7".
		 			plugin.openObjectLifeCycleEditor(""+entry.getId());
		 		}
			}
		}
	}
}
