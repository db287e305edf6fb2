/*
 * Action that applies each resolution selected in a table through the resolver of the
 * resolve-inconsistency sub-plugin. setPlugin must be called before run. While the plugin is null
 * or not a ResolveInconsistencySubPlugin, or the resolver is null, running does nothing.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.BPM_OLC_InconsistencyResolver;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.resolveinconsistency.ResolveInconsistencySubPlugin;

import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

/**
 * An action to apply the selected resolutions of an inconsistency
 */
public class ApplyResolutionAction extends Action
{
	private ObjectLifeCycleModelAccess plugin;
	private TableViewer tableViewer;
		
	public ApplyResolutionAction(TableViewer resolutionViewer)
	{
		this.tableViewer = resolutionViewer;		
	}	
	
	public void setPlugin(ObjectLifeCycleModelAccess thisPlugin)
	{
		this.plugin = thisPlugin;
	}
	
	  @Override
	  public void run() 
	  {	
		  	ISelection selection = tableViewer.getSelection(); // Get selected item/s from table		  	
			
		    // Only structured selections are handled; any other selection kind ends the action.
		    if((selection == null) || !(selection instanceof StructuredSelection))
		    	return;		    
		    
			StructuredSelection sSelection = (StructuredSelection) selection;
			Iterator it = sSelection.iterator();
			while (it.hasNext()) 
			{
				Object obj = it.next();
				// A selected item that is not a Resolution stops the loop, so resolutions after it
				// are not applied, while those before it stay applied.
				if (!(obj instanceof Resolution))
				{
					return;
				}
				Resolution res = (Resolution)obj;
				if (plugin instanceof ResolveInconsistencySubPlugin)
				{
				  BPM_OLC_InconsistencyResolver resolver = ((ResolveInconsistencySubPlugin)plugin).getResolver();	
				  if (resolver != null)					 				  	
				  {
					 // Inconsistencies are recomputed after each applied resolution, so with two
					 // selected resolutions the second is applied to the state the first left
					 // behind.
					 resolver.applyResolution(res);
					 resolver.resolveInconsistencies();
				  }
				}
			}		   
	  }
}
