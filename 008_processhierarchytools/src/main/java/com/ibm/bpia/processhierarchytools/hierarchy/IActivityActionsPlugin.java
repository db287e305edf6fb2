package com.ibm.bpia.processhierarchytools.hierarchy;

import com.ibm.bpia.modelaccess.util.ModelAccessSupport;

import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Provides common access to the data of all tree views.
 *
 */
public interface IActivityActionsPlugin {
	
	
    /**
     * @return <code>AbstractActivity</code>'s for <code>plugin</code> that are currently selected
     * in a view
     */
    public IStructuredSelection getSelection();

     /**
     * @return model access support of the particular plugin
     */
    public ModelAccessSupport getModelAccessSupport();
}
