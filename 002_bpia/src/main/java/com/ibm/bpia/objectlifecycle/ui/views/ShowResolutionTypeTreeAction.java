/*
 * Runs from a table view and opens a ResolutionTypeTree built from the inconsistency resolver of
 * the attached plugin. This happens only when the table has a structured selection and the plugin
 * is a ResolveInconsistencySubPlugin.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.resolutioncycledetection.ResolutionTypeTree;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.BPM_OLC_InconsistencyResolver;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.resolveinconsistency.ResolveInconsistencySubPlugin;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

public class ShowResolutionTypeTreeAction extends Action {

	/**
	 * Stays null until setPlugin is called, so a run before that does nothing.
	 */
	private ObjectLifeCycleModelAccess plugin;
	private TableViewer tableViewer;
	
	public ShowResolutionTypeTreeAction(TableViewer resolutionViewer) {
		tableViewer = resolutionViewer;
	}
	
	public void setPlugin(ObjectLifeCycleModelAccess thisPlugin) {
		plugin = thisPlugin;
	}
	
	@Override
	public void run() {
		try 
		{
			// The selection's content is not used; it only gates whether the tree is built.
			ISelection selection = tableViewer.getSelection();
			if ((selection == null) || !(selection instanceof StructuredSelection)) {
				return;
			}
			if(plugin instanceof ResolveInconsistencySubPlugin) {
				BPM_OLC_InconsistencyResolver resolver = ((ResolveInconsistencySubPlugin)plugin).getResolver();  
				if(resolver != null) {
					// The tree is constructed only for the effect of its constructor.
					new ResolutionTypeTree(resolver,true);
				}
			}
		}
		catch (Exception e) 
		{				
			// Failures are printed and not passed on to the caller.
			e.printStackTrace();
		}
	}
}
