/*
 * Opens the state transition table for the state machine selected in the table viewer inherited
 * from ObjectLifeCycleViewAction, which also supplies plugin. The selected machine is first
 * refreshed through ObjectLifeCycleViewUtil. If the refresh gives null, the registry is reloaded
 * from the project path and the list view is rebuilt instead. Otherwise the table view is shown
 * with the refreshed machine and the warning view is linked to it and filled with that machine's
 * warnings. In the full version, the editor for the machine's registry entry is also opened.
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

public class OpenObjectLifeCycleStateTransitionTableAction extends ObjectLifeCycleViewAction {
	
	public OpenObjectLifeCycleStateTransitionTableAction(TableViewer viewer) {
		super(viewer);
	}
	
	@Override
	public void run() {
		ISelection selection = this.tableViewer.getSelection();
		if (selection != null && selection instanceof StructuredSelection) {
			((StructuredSelection)selection).iterator();
			Object firstselection = ((StructuredSelection)selection).getFirstElement();
			if (!(firstselection instanceof SimpleStateMachine)) {
				return;
			}
			
			// refresh the selected state machine; if it is gone, reload the view
		    SimpleStateMachine currentStateMachine = (SimpleStateMachine) firstselection;
		    // The refreshed result replaces the selected object, so every later step works on the
		    // returned machine rather than on the selection.
		    currentStateMachine = (new ObjectLifeCycleViewUtil(plugin)).refreshStateMachine(currentStateMachine,false);

			if(currentStateMachine==null){
				ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(plugin);
				registry.load(plugin.getProjectPath());
				ObjectLifeCycleViewUtil util = new ObjectLifeCycleViewUtil(plugin);
				// The cast assumes the viewer's input is a Set of SimpleStateMachine; after the
				// rebuild the run ends without opening any table.
				util.reloadOLCView(null, (Set<SimpleStateMachine>)this.tableViewer.getInput(), registry,true);
				return;
			}
			
			IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			IWorkbenchPage activePage = activeWindow.getActivePage();
		    IViewPart generatedStateTransitionTableView;
			try {
				generatedStateTransitionTableView = activePage.showView("com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleStateTransitionTableView");
				// The plugin and sort column 0 are set on the view before its table receives the
				// refreshed machine.
				if(generatedStateTransitionTableView instanceof ObjectLifeCycleStateTransitionTableView) {
					((ObjectLifeCycleStateTransitionTableView)generatedStateTransitionTableView).setPlugin(this.plugin);
					((ObjectLifeCycleStateTransitionTableView)generatedStateTransitionTableView).setSortColumnIndex(0);
					TableViewer viewer = ((ObjectLifeCycleStateTransitionTableView)generatedStateTransitionTableView).getTableViewer();
					viewer.setInput(currentStateMachine);
					// The deadlock warnings go to the warning view, whose selection marks the table's rows.
					IViewPart warningView = activePage.showView("com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleStateTransitionTableWarningView");
					// The warning view gets the table view first and then its own input, the list
					// that computeWarnings builds from the same machine.
					if(warningView instanceof ObjectLifeCycleStateTransitionTableWarningView) {
						((ObjectLifeCycleStateTransitionTableWarningView)warningView).setStateTransitionTableView((ObjectLifeCycleStateTransitionTableView)generatedStateTransitionTableView);
						((ObjectLifeCycleStateTransitionTableWarningView)warningView).getTableViewer().setInput(ObjectLifeCycleStateTransitionTableWarning.computeWarnings(currentStateMachine));
					}
					
					// The registry is loaded again so the refreshed machine's entry can be looked
					// up; that entry's id, converted to a String, is passed to
					// openObjectLifeCycleEditor.
					if (ObjectLifeCyclePlugin.isFullVersion()){
						ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(plugin);
						registry.load(plugin.getProjectPath());
						plugin.openObjectLifeCycleEditor(""+registry.getEntry(currentStateMachine).getId());
					}
				}
				
			} catch (PartInitException e) {
				// If either view fails to open, the error is printed; the editor step is then
				// skipped.
				e.printStackTrace();
			}
			
		}
	}
}
