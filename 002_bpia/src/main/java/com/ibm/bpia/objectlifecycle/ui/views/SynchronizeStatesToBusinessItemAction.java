/*
 * Copies states the other way. Every state in the reloaded SACL machine is ensured on a copy of
 * the matching business item, and the copy is persisted with replacement. Any open editor titled
 * with the business item's name is then closed after a warning.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.bomtosm.BOMStateAttributeUtil;
import com.ibm.bpia.objectlifecycle.sacltools.SACLStateMachineWrapper;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.wbit.ae.sacl.State;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class SynchronizeStatesToBusinessItemAction extends SynchronizeStatesAction {
	public SynchronizeStatesToBusinessItemAction(TableViewer viewer) {
		super(viewer);
	}
	
	public void run() {
		ISelection sel = tableViewer.getSelection();
		if (sel == null || !(sel instanceof StructuredSelection)) {
			return;
		}
		StructuredSelection ss = (StructuredSelection) sel;
		Iterator<?> i = ss.iterator();
		while (i.hasNext()) {
			Object selection = i.next();
			if (selection instanceof SimpleStateMachine) {
				SimpleStateMachine currentStateMachine = (SimpleStateMachine)selection;
				com.ibm.btools.bom.model.artifacts.Class businessItem = getClass(currentStateMachine.getObjectType());
				SACLStateMachineWrapper reloadedStateMachine = reloadStateMachine(currentStateMachine);
				// Returns from run, so no later selections are handled.
				if(reloadedStateMachine == null)
					return;
				List<State> states = reloadedStateMachine.getStateMachineDefinition().getMainStateMachine().getStates();
				// EcoreUtil.copy makes a deep copy, so states are added to the copy and the
				// persisted copy replaces the model element instead of the live object being
				// edited.
				com.ibm.btools.bom.model.artifacts.Class businessItemCopy = (com.ibm.btools.bom.model.artifacts.Class)EcoreUtil.copy(businessItem);
				for(com.ibm.wbit.ae.sacl.State state : states){
					// State creation is keyed by each SACL state's display name, and
					// createOrGetState handles names the item already has.
					BOMStateAttributeUtil.createOrGetState(businessItemCopy, state.getDisplayName());
				}
				List<EObject> newElements = new ArrayList<EObject>();
				newElements.add(businessItemCopy);
				// Replacement mode is switched on only around this persist call and reset right
				// after.
				plugin.setPersistWithReplacement(true);
				plugin.persist(newElements);
				plugin.setPersistWithReplacement(false);
				IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				IWorkbenchPage activePage = activeWindow.getActivePage();
				IEditorPart[] editparts = activePage.getEditors();
				for(IEditorPart editor: editparts){
					// Editors are matched by exact title equality with the business item's name.
					if(editor.getTitle().equals(businessItem.getName())){
						MessageBox msgbox = new MessageBox( activeWindow.getShell(), SWT.YES | SWT.ICON_WARNING );
				        msgbox.setText("Synchronization Warning");
				        msgbox.setMessage(businessItem.getName()+" business item editor will be closed for the synchronization.");
				        // The dialog only informs the user, and its result is not checked. The
				        // editor is closed either way, with save requested.
				        msgbox.open();
						activePage.closeEditor(editor, true);
					}
				}
			}
			else
				return;
		}
	}	
}
