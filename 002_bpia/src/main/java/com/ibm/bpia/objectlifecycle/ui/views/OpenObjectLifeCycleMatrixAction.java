/*
 * Opens the matrix view for the state machine selected in a table viewer. run reads the first
 * element of the viewer's selection and ignores anything that is not a SimpleStateMachine. It then
 * shows the matrix view in the active workbench page, hands it the model access object stored by
 * setPlugin, and sets the machine as the input of that view's table viewer. Call setPlugin before
 * run, because the stored value is passed on unchanged.
 */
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

public class OpenObjectLifeCycleMatrixAction extends Action {
	private TableViewer tableViewer = null;
	/**
	 * Null until setPlugin is called; run passes it to the matrix view as it is.
	 */
	private ObjectLifeCycleModelAccess plugin = null;
	
	public OpenObjectLifeCycleMatrixAction(TableViewer viewer) {
		this.tableViewer = viewer;
	}
	
	public void setPlugin(ObjectLifeCycleModelAccess thisPlugin) {
		this.plugin = thisPlugin;
	}
	
	@Override
	public void run() {
		ISelection selection = this.tableViewer.getSelection();
		if (selection != null && selection instanceof StructuredSelection) {
			((StructuredSelection)selection).iterator();
			// Only the first element counts, so the rest of a multi-selection is ignored; an empty
			// selection gives null, which fails the instanceof test below and ends the run.
			Object firstelection = ((StructuredSelection)selection).getFirstElement();
			if (!(firstelection instanceof SimpleStateMachine)) {
				return;
			}
			
		    SimpleStateMachine currentStateMachine = (SimpleStateMachine) firstelection;
		    
			IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			IWorkbenchPage activePage = activeWindow.getActivePage();
		    IViewPart generatedMatrixView;
			try {
				// showView opens the view by its id or brings an open one to the front; the
				// instanceof check below guards against a part of another class under that id.
				generatedMatrixView = activePage.showView("com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleMatrixView");
				if(generatedMatrixView instanceof ObjectLifeCycleMatrixView) {
					((ObjectLifeCycleMatrixView)generatedMatrixView).setPlugin(this.plugin);
					TableViewer viewer = ((ObjectLifeCycleMatrixView)generatedMatrixView).getTableViewer();
					viewer.setInput(currentStateMachine);
				}
			} catch (PartInitException e) {
				// If the view cannot be created, the failure is only printed and nothing is shown.
				e.printStackTrace();
			}
			
		}
	}
}
