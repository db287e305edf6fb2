/*
 * Opens a workbench view by its ID in the active window's active page. The constants hold the IDs
 * of this module's message view and of the process finder and process hierarchy views.
 */
package com.ibm.bpia.modelaccess.ui;

import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class ViewActivationUtil {

	public static final String RESEARCH_MESSAGE_VIEW_ID = "com.ibm.bpia.modelaccess.ui.ResearchMessageView"; //$NON-NLS-1$
	public static final String FIND_PROCESS_VIEW_ID = "com.ibm.bpia.processfinder.FindProcessView"; //$NON-NLS-1$
	public static final String CHILD_PROCESSES_VIEW_ID = "com.ibm.bpia.processhierarchy.children.view.ChildrenView"; //$NON-NLS-1$
	public static final String PARENT_PROCESSES_VIEW_ID = "com.ibm.bpia.processhierarchy.parents.view.ParentsView"; //$NON-NLS-1$
	
	public static void showView( String viewID ) {
				
        IWorkbenchWindow win = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        IWorkbenchPage page = win.getActivePage();
        try {
			page.showView( viewID );
		} catch (PartInitException e) {
			e.printStackTrace();
		}

	}


}
