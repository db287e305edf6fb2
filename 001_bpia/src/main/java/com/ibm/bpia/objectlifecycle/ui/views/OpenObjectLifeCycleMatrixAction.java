package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * This class implements the action that open the ObjectLifeCycleMatrixView for the Object Life Cycle current selection in the TableView.
 */
public class OpenObjectLifeCycleMatrixAction extends Action {
	
	/**
	 * The TableViewer currently used/displayed.
	 */
	private TableViewer tableViewer;
	
	/**
	 * The plugin being executed.
	 */
	private ObjectLifeCycleModelAccess plugin;
	
	
	/**
	 * Setup the action.
	 * @param viewer the TableViewer holding the selection.
	 */
	public OpenObjectLifeCycleMatrixAction(TableViewer viewer) {
		// The plugin is not set here. setPlugin must be called before run, or the matrix view is
		// handed a null plugin.
		this.tableViewer = viewer;
	}
	
	public void setPlugin(ObjectLifeCycleModelAccess thisPlugin){
		plugin = thisPlugin;
	}
	
	@Override
	public void run() {
		// Should only work on one object (and not a selection with multiple ones).
		ISelection selection = tableViewer.getSelection();
		if (selection != null && selection instanceof StructuredSelection) {
			((StructuredSelection) selection).iterator();
			// Only the first selected element is shown. Any other selected elements are ignored.
			Object firstelection = ((StructuredSelection)selection).getFirstElement();
			if (!(firstelection instanceof SimpleStateMachine)) {
				return;
			}
			SimpleStateMachine currentStateMachine = (SimpleStateMachine)firstelection;
		
			IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			IWorkbenchPage activePage = activeWindow.getActivePage();
			IViewPart generatedMatrixView = null;
			try {
				generatedMatrixView = activePage.showView("com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleMatrixView");
				if (generatedMatrixView instanceof ObjectLifeCycleMatrixView) { 		
					((ObjectLifeCycleMatrixView) generatedMatrixView).setPlugin(plugin);
					TableViewer viewer = ((ObjectLifeCycleMatrixView) generatedMatrixView).getTableViewer();
					// The machine is shown as held in the table, without reloading it from its
					// SACL file or checking the registry.
					viewer.setInput(currentStateMachine);
				}
			} 
			catch (PartInitException e) {
				// If the view cannot be opened, the error is only printed and nothing else
				// happens.
				e.printStackTrace();
			}
				
		}
	}
}
