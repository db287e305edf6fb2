/*
 * Copies each object life cycle selected in the table under a new name chosen through the view
 * utility. The registry is loaded from the project path. Each copy's state machine definition is
 * read from the original's SACL file, renamed and saved under a fresh registry id, then registered
 * and persisted. The view is reloaded with the renamed entries at the end. The table input is
 * expected to be a Set, and any exception is printed and ends the run.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistryEntry;
import com.ibm.bpia.sacl.SACLRoot;
import com.ibm.bpia.sacl.StateMachineDefinition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

public class CopyObjectLifeCycleAction extends ObjectLifeCycleViewAction {
	public CopyObjectLifeCycleAction(TableViewer viewer) {
		super(viewer);
	}

	public void run() {
		try {
			ObjectLifeCycleViewUtil util = new ObjectLifeCycleViewUtil(plugin);
			ObjectLifeCycleRegistry registry;
			Set currentContent;
			// Captured before the loop; the final reload receives this set together with the
			// renamed entries.
			Set input = (Set) tableViewer.getInput();
			ObjectLifeCycleRegistryEntry renamedEntry;
			ArrayList<ObjectLifeCycleRegistryEntry> renamedEntries = new ArrayList<ObjectLifeCycleRegistryEntry>();
			ISelection selection = tableViewer.getSelection();
			if (selection != null && selection instanceof StructuredSelection) {
				registry = new ObjectLifeCycleRegistry(plugin);
				registry.load(plugin.getProjectPath());
				currentContent = (Set) tableViewer.getInput();
				// The view is reloaded from the freshly loaded registry before any copy is made.
				util.reloadOLCView(null, currentContent, registry, false);
				Iterator it = ((StructuredSelection) selection).iterator();
				while (it.hasNext()) {
					Object currentSelection = it.next();
					// The first selected item that is not a SimpleStateMachine stops the run, so
					// no final reload happens for that run.
					if (!(currentSelection instanceof SimpleStateMachine)) {
						return;
					}
					SimpleStateMachine currentStateMachine = (SimpleStateMachine) currentSelection;
					ObjectLifeCycleRegistryEntry e = registry.getEntry(
							currentStateMachine, true);
					renamedEntry = util.renameOLC(e, registry);
					// A null from renameOLC skips only this item, after reloading the view, so the
					// remaining selections are still copied.
					if (renamedEntry == null) {
						currentContent = (Set) tableViewer.getInput();
						util.reloadOLCView(null, currentContent, registry, true);
						continue;
					}
					renamedEntries.add(renamedEntry);
					// The id is reserved before saving so the copied SACL content is saved under
					// it; the id that addEntry returns then replaces it and is the one passed to
					// deleteSaclexFile.
					int newId = registry.getNewId();
					String path = plugin.getProjectPath();
					// The source file is named after the original entry's id, so id 7 reads
					// "7.sacl".
					SACLRoot root = SACLFileUtil.loadFileSACL(path,
							registry.getEntry(currentStateMachine).getId()
									+ ".sacl");
					StateMachineDefinition smDef = root
							.getStateMachineDefinition();
					// Name and display name both become the unique name, and the description is
					// "objectType:objectName", for example "Order:order1".
					smDef.setName(renamedEntry.getUniqueName());
					smDef.setDisplayName(renamedEntry.getUniqueName());
					smDef.setDescription(renamedEntry.getObjectType() + ":"
							+ renamedEntry.getObjectName());
					root.setStateMachineDefinition(smDef);
					SACLFileUtil.saveFileSACL(root, path, String
							.valueOf(newId));
					newId = registry.addEntry(renamedEntry.getObjectType(),
							renamedEntry.getObjectName(), renamedEntry
									.getLifeCycleType(), renamedEntry
									.getRelatedProcesses(), newId);
					registry.deleteSaclexFile(newId);
					// Persisting after every copy keeps earlier copies registered even if a later
					// one throws.
					registry.persist(plugin.getProjectPath());
				}
				util.reloadOLCView(renamedEntries, input, registry, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
}
