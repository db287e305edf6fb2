/*
 * Deletes each object life cycle selected in the table. Its registry entry is removed and
 * persisted, its editor is closed, its associated files are removed, and it is taken out of the
 * table input before the view is reloaded. The constructor takes the table viewer from the given
 * view. Any exception is printed and ends the run.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Object life cycle delete abstractAction
 * 
 */
public class DeleteObjectLifeCycleAction extends ObjectLifeCycleViewAction {
	private ObjectLifeCycleView view;

	public DeleteObjectLifeCycleAction(ObjectLifeCycleView view) {
		super(view.getTableViewer());
		this.view = view;
	}

	/**
	 * run method to launch the action
	 */
	public void run() {
		try {
			ObjectLifeCycleViewUtil util = new ObjectLifeCycleViewUtil(plugin);
			SimpleStateMachine currentStateMachine;
			ObjectLifeCycleRegistry registry;
			int id;
			ISelection selection = tableViewer.getSelection();
			Set elements;
			if (selection != null && selection instanceof StructuredSelection) {
				Iterator it = ((StructuredSelection) selection).iterator();
				 registry = new ObjectLifeCycleRegistry(plugin);
		            registry.load(plugin.getProjectPath());
		            Set input = (Set) tableViewer.getInput();
	            	// The view is reloaded from the freshly loaded registry before anything is
	            	// removed.
	            	util.reloadOLCView(null, input, registry, false);
				
				while (it.hasNext()) {
					Object currentSelection = it.next();
					if (!(currentSelection instanceof SimpleStateMachine)) {
						return;
					}
					currentStateMachine = (SimpleStateMachine) currentSelection;
					// A null refreshed state machine skips this item after a reload, and the loop
					// goes on with the rest of the selection.
					currentStateMachine = util.refreshStateMachine(currentStateMachine, false, true);					
					if(currentStateMachine== null){
						elements = (Set)tableViewer.getInput();
						util.reloadOLCView(null,elements, registry,true);
						continue;
					}
					// removeEntry returns -1 when the entry is missing; the message is printed,
					// but the registry is still persisted and the editor close is still attempted.
					id = registry.removeEntry(
							currentStateMachine.getObjectType(),
							currentStateMachine);
					if (id == -1) {
						System.err.println(currentStateMachine.getObjectName()
								+" for business item "+currentStateMachine.getObjectType()
								+ " not found in the registry");
					}
					registry.persist(plugin.getProjectPath());
					// A failure to close the editor is printed and does not stop the deletion.
					try {
						plugin.closeObjectLifeCycleEditor(String
								.valueOf(id));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Files are removed only for a real registry id, never for -1.
					if(id >= 0) {
						SACLFileUtil.removeAllAssociatedFiles(String.valueOf(id), plugin.getProjectPath());
					}
					// The table's own input set is modified, so the reload no longer shows the
					// deleted row.
					input.remove(currentSelection);
					util.reloadOLCView(null, input, registry, true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
}
