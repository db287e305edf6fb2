/*
 * Shows the state-transition table for the first state machine selected in the table viewer.
 * ObjectLifeCycleViewUtil.refreshStateMachine first rebuilds that machine from its SACL file. If
 * the registry no longer lists the machine, the object life cycle view is reloaded instead.
 * Otherwise the transition table view is opened or brought forward, given the plugin, sorted on
 * column 0 and fed the refreshed machine. In the full version the editor for the machine's
 * registry entry is opened as well.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;

import java.util.Set;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * This class implements the action that opens the ObjectLifeCycleStateTransitionTableView for the current Object Life Cycle selection, 
 * in the TableView. In the full version it opens the Editor too.
 */
public class OpenObjectLifeCycleStateTransitionTableAction extends ObjectLifeCycleViewAction {

	public OpenObjectLifeCycleStateTransitionTableAction(TableViewer viewer) {
		super(viewer);
	}
	
	@Override
	public void run() {
		// Should only work on one object (and not a selection with multiple ones).
		ISelection selection = tableViewer.getSelection();
		if (selection != null && selection instanceof StructuredSelection) {
			((StructuredSelection) selection).iterator();
			// Only the first element counts; any further selected elements are ignored.
			Object firstselection = ((StructuredSelection)selection).getFirstElement();
			if (!(firstselection instanceof SimpleStateMachine)) {
				return;
			}
			SimpleStateMachine currentStateMachine = (SimpleStateMachine)firstselection;
			// This replaces the table's cached machine with one read again from the SACL file,
			// which keeps only the old life cycle type. Passing false hides build warnings, while
			// the registry lookup inside still shows its missing-entry warning.
			currentStateMachine = new ObjectLifeCycleViewUtil(plugin).refreshStateMachine(currentStateMachine, false);
			if (currentStateMachine == null) {
	 			// Reload view, the object life cycle is no longer in the registry
	 			ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(plugin);
 				registry.load(plugin.getProjectPath());
				ObjectLifeCycleViewUtil util = new ObjectLifeCycleViewUtil(plugin);
				// Rebuild the list from the current input with registry warnings off, so entries
				// removed from the registry drop out of the view.
				util.reloadOLCView(null, (Set)tableViewer.getInput(), registry, true);
	 			return;
			}	
			
			IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			IWorkbenchPage activePage = activeWindow.getActivePage();
			IViewPart generatedStateTransitionTableView = null;
			try {

				generatedStateTransitionTableView = activePage
						.showView("com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleStateTransitionTableView");
				// The casts below run only when showView returned the expected view class.
				if (generatedStateTransitionTableView instanceof ObjectLifeCycleStateTransitionTableView) { 		
					((ObjectLifeCycleStateTransitionTableView) generatedStateTransitionTableView).setPlugin(plugin);
					((ObjectLifeCycleStateTransitionTableView) generatedStateTransitionTableView).setSortColumnIndex(0);
					TableViewer viewer = ((ObjectLifeCycleStateTransitionTableView) generatedStateTransitionTableView).getTableViewer();
					viewer.setInput(currentStateMachine);
					if (ObjectLifeCyclePlugin.isFullVersion()) {
						// Open editor too
				 		ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(plugin);
				 		registry.load(plugin.getProjectPath());
				 		// A registry is loaded here because the one above exists only on the
				 		// missing-entry path. The lookup uses the refreshed machine, and its id is
				 		// turned into text for the editor.
				 		plugin.openObjectLifeCycleEditor((registry.getEntry(currentStateMachine).getId())+"");
					}
				}
				
		 	} catch (PartInitException e) {
				// If the view cannot be created, the stack trace is printed and nothing is shown
				// or opened.
				e.printStackTrace();
			}
		}
	}


}
