/*
 * Opens a type-selection dialog for one project on the active shell and returns the type the user
 * picked, or null when the dialog is not confirmed. The dialog's tree is narrowed by a filter that
 * keeps only project, library, data catalog and business entity navigation nodes. The class is
 * marked deprecated.
 */
package com.ibm.bpia.iptf.utils;

import com.ibm.btools.blm.ui.navigation.dialog.TypeSelectionDialog;
import com.ibm.btools.blm.ui.navigation.model.NavigationBusinessEntitiesNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationBusinessEntityNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationDataCatalogNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationDataCatalogsNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationLibraryNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;
import com.ibm.btools.bom.model.artifacts.Type;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

@Deprecated
public class BusinessItemPrompt {

	private final NavigationProjectNode project;
	
	public BusinessItemPrompt (NavigationProjectNode project)
	{
		this.project = project;
	}
	
	public Type askUser(){
		// Display.getCurrent() is non-null only on the UI thread, so askUser must be called from
		// it.
		Shell parentShell = Display.getCurrent().getActiveShell();
		TypeSelectionDialog dialog = new TypeSelectionDialog(parentShell, project);
		dialog.addTypeFilter(getFilter());
		// Zero is the JFace OK return code; cancel or close yields null.
		if (dialog.open() == 0){
			return dialog.getSelectedType();
		} else {
			return null;
		}
		
	}
	
	private ViewerFilter getFilter(){
		ViewerFilter filter = new ViewerFilter(){

			public boolean select(Viewer viewer, Object parentElement, Object element) {
				// Null elements and every other node kind are hidden.
				boolean ok = false;
				if(element != null) {
					if(element instanceof NavigationProjectNode || element instanceof NavigationLibraryNode){
						ok = true;
					} else {
						if(element instanceof NavigationDataCatalogsNode || element instanceof NavigationDataCatalogNode){
							ok = true;
						} else {
							if (element instanceof NavigationBusinessEntitiesNode || element instanceof NavigationBusinessEntityNode){
								ok = true;
							}
						}
					}
				}
				return ok;
			}
			
		};
		return filter;
	}
	
}
