package com.ibm.bpia.bomtransformation.transformation.support;

import com.ibm.bpia.bomtransformation.transformation.TransformationSupport;
import com.ibm.bpia.modelaccess.IModelAccess;
import com.ibm.btools.blm.ui.navigation.dialog.TypeSelectionDialog;
import com.ibm.btools.blm.ui.navigation.model.NavigationBusinessEntitiesNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationBusinessEntityNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationDataCatalogNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationDataCatalogsNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationLibraryNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;
import com.ibm.btools.bom.model.artifacts.Type;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.widgets.Shell;

/**
 * Adds a data type choice to the base user dialog. The chosen type is read later through
 * getSelectedType().
 */
public class BusinessItemTransformationSupport extends TransformationSupport {

	private Type selectedType = null;	// The type selected by the user
	
	/**
	 * Creates a BusinessItemTransformationSupport object.
	 * 
	 * @param modelMgmt The model management interface providing information and access
	 * methods to the model.
	 */
	public BusinessItemTransformationSupport(IModelAccess modelMgmt) {
		
		super(modelMgmt);
	}


	/**
	 * Ask the user for a data type. 
	 * 
	 * @return If the operation was canceled (true) or completed (false). 
	 */
    public boolean askUser() {
        
        /* Ask the user if everything is ready. If the super class 
         * already reports a cancellation, the type dialog is not shown. */
        boolean canceled = super.askUser();
        
        // If the base class already reports a cancellation, the type dialog is skipped, and
        // selectedType keeps its earlier value.
        if (!canceled) {
            
			Shell shell               = getModelAccess().getModelAccessSupport().getParentShell();
			NavigationProjectNode selectedProject = getModelAccess().getModelAccessSupport().getProjectNode();
			
			TypeSelectionDialog dialog = new TypeSelectionDialog(shell, selectedProject);
			
			// The filter limits the tree to project, library, data catalog and business entity
			// nodes.
			dialog.addTypeFilter(getFilter());
			
			// Any return code other than OK counts as a cancellation. In that case selectedType
			// keeps whatever value it held before.
			if (dialog.open() == Dialog.OK) {
				selectedType = dialog.getSelectedType();
				
				// Pressing OK without a type is also treated as a cancellation. selectedType is
				// then null.
				if (selectedType == null) {
			          canceled = true;
			    }
			} else {
				canceled = true;
			}
		}
		
		return canceled;
    }
    
    
    // ==========================================================================
   	// Methods
   	// ==========================================================================
    public Type getSelectedType() {
    	
    	// Null until askUser() has ended with OK and a chosen type.
    	return selectedType;
    }
    

	// ==========================================================================
	// Helper methods
	// ==========================================================================
	/**
	 * Used by the type selection dialog.
	 */
	private ViewerFilter getFilter() {
		
		// A new filter instance is created on every call.
		ViewerFilter filter = new ViewerFilter() {
			
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				
				boolean result = false;
				
				// Null elements are hidden, and so is every node type not listed below. All three
				// branches accept in the same way.
				if (element != null) {
					
					if (element instanceof NavigationProjectNode
							|| element instanceof NavigationLibraryNode) {
						
						result = true;
					} else if (element instanceof NavigationDataCatalogsNode 
							|| element instanceof NavigationDataCatalogNode) {
						
						result = true;
					} else if (element instanceof NavigationBusinessEntitiesNode
							|| element instanceof NavigationBusinessEntityNode) {
						
						result = true;
					}
				}
				
				return result;
			}
		};
		
		return filter;
	}
}
