package com.ibm.bpia.examples.hierarchy;

import com.ibm.bpia.modelaccess.util.AbstractModelAccessAction;
import com.ibm.bpia.modelaccess.util.ModelAccessSupport;
import com.ibm.bpia.processhierarchytools.elements.access.AccessParents;
import com.ibm.bpia.processhierarchytools.finder.ProcessFinderModelAccess;
import com.ibm.btools.bom.model.processes.activities.Activity;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * The project-tree action "Show Process Hierarchy" on a process: hands the project's model to the
 * hierarchy plug-in, the parent search and the process finder, and shows the process in
 * ProcessHierarchyView.
 */
public class ShowHierarchyAction extends AbstractModelAccessAction {

	public void run(IAction action) {
		ModelAccessSupport support = new ModelAccessSupport(getElementSelection());
		HierarchyExamplePlugin plugin = HierarchyExamplePlugin.getDefault();
		plugin.setModelAccessSupport(support);
		plugin.setProcessFinderModelAccess(new ProcessFinderModelAccess(support.getProjectModelElements()));
		AccessParents.getDefault().setModelAccessSupport(support);
		try {
			ProcessHierarchyView view = (ProcessHierarchyView) PlatformUI.getWorkbench().getActiveWorkbenchWindow()
					.getActivePage().showView(ProcessHierarchyView.ID);
			view.showProcess((Activity) support.getSelectedModelElements().get(0));
		} catch (PartInitException e) {
			throw new RuntimeException(e);
		}
	}
}
