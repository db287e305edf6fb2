/*
 * Action that computes the resolution tree of each inconsistency selected in a table, using the
 * resolver of the resolve-inconsistency sub-plugin. setPlugin must be called before run; while the
 * plugin is null or of another type, or the resolver is null, nothing is computed.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.BPM_OLC_InconsistencyResolver;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.resolveinconsistency.ResolveInconsistencySubPlugin;

import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

/**
 * An action to compute the resolution tree of the selected inconsistencies for cycle detection
 */
public class DetectCyclesAction extends Action
{
	private ObjectLifeCycleModelAccess plugin;
	private TableViewer tableViewer;
		
	public DetectCyclesAction(TableViewer resolutionViewer)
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
		try
		{
		  	ISelection selection = tableViewer.getSelection(); // Get selected item/s from table		  	
			
		    if((selection == null) || !(selection instanceof StructuredSelection))
		    	return;		    
		    
			StructuredSelection sSelection = (StructuredSelection) selection;
			Iterator it = sSelection.iterator();
			while (it.hasNext()) 
			{
				Object obj = it.next();
				// A selected item that is not an Inconsistency ends the loop; trees already
				// computed for earlier items remain.
				if (!(obj instanceof Inconsistency))
				{
					return;
				}
				Inconsistency inconsistency = (Inconsistency)obj;
				if (plugin instanceof ResolveInconsistencySubPlugin)
				{
				  BPM_OLC_InconsistencyResolver resolver = ((ResolveInconsistencySubPlugin)plugin).getResolver();	
				  if (resolver != null)					 				  	
				  {
					 // The tree is built with the arguments 2 and false, which are fixed here.
					 inconsistency.computeResolutionTree(resolver, 2, false);
					 // Re-setting the current selection makes the table fire a selection-changed
					 // event after each tree is computed.
					 tableViewer.setSelection(tableViewer.getSelection());
				  }
				}
			}	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}	   
	  }
}
