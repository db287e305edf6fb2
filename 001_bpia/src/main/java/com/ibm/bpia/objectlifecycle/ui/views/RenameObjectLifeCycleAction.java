/*
 * Renames each state machine selected in the table viewer and rewrites the project registry to
 * match. For each selection, ObjectLifeCycleViewUtil.renameOLC asks for a new name. The old
 * registry entry is then replaced by one with the new name but the same type, life cycle type,
 * related processes and id. The machine reloaded from its SACL file is attached, and the registry
 * is persisted. Finally the view is rebuilt from the remaining input plus the renamed entries.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistryEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

/**
 * This class implements the action that rename the Object Life Cycle for the current selection in the TableView.
 */
public class RenameObjectLifeCycleAction extends ObjectLifeCycleViewAction {

	public RenameObjectLifeCycleAction(TableViewer viewer) {
		super(viewer);
	}
	
	@Override
	public void run() {
		try {
			ObjectLifeCycleViewUtil util = new ObjectLifeCycleViewUtil(plugin);
			// This same Set instance is changed below: each renamed machine is removed from it, so
			// it is not listed again next to its renamed entry.
			Set inputBeforeRenaming = (Set)tableViewer.getInput();
			ArrayList<ObjectLifeCycleRegistryEntry> renamedEntries = new ArrayList();
			ISelection selection = tableViewer.getSelection();
			if (selection != null && selection instanceof StructuredSelection) {
				
				ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(plugin);
				registry.load(plugin.getProjectPath());
	
				// Reload the view with the current input.
				Set input = (Set)tableViewer.getInput();
				// This first reload passes false, so registry warnings are shown for rows whose
				// entries are gone.
				util.reloadOLCView(null, input, registry, false);
				
				Iterator it = ((StructuredSelection) selection).iterator();
				while (it.hasNext()) {
					Object currentSelection = it.next();
					if (!(currentSelection instanceof SimpleStateMachine)) {
						return;
					}
					SimpleStateMachine currentStateMachine = (SimpleStateMachine)currentSelection;
					// Passing true hides the missing-entry warning. renameOLC returns null both
					// for a null entry and for a cancelled dialog.
					ObjectLifeCycleRegistryEntry renamedEntry = util.renameOLC(registry.getEntry(currentStateMachine, true), registry);
	
					if (renamedEntry == null) {
						// Reload view, renaming was cancelled or the entry is not in the registry
						util.reloadOLCView(null, (Set)tableViewer.getInput(), registry, true);
						continue;
					}

					renamedEntries.add(renamedEntry);

					// Save registry
					registry.removeEntry(currentStateMachine.getObjectType(), currentStateMachine);
			 		// refreshStateMachine loads its own registry from the project path. That
			 		// registry has not yet seen the removal above, so it still finds the old
			 		// entry.
			 		currentStateMachine = new ObjectLifeCycleViewUtil(plugin).refreshStateMachine(currentStateMachine);
					inputBeforeRenaming.remove(currentSelection);
			 		currentStateMachine.setObjectName(renamedEntry.getObjectName());
					registry.addEntry(renamedEntry.getObjectType(), renamedEntry.getObjectName(), renamedEntry.getLifeCycleType(), renamedEntry.getRelatedProcesses(), renamedEntry.getId());
					registry.updateEntrySaclStateMachine(currentStateMachine, renamedEntry.getId());
					// Persisting inside the loop saves each rename at once, so earlier renames
					// stay on disk if a later one throws.
					registry.persist(plugin.getProjectPath());
	
				}
	
				// Load the list again, including the renamed entries.
				util.reloadOLCView(renamedEntries, inputBeforeRenaming, registry, true);
				
			}
		
		} catch (Exception e) {
			// Any exception only prints a stack trace; renames already persisted are kept.
			e.printStackTrace();
		};
			
	}
}
