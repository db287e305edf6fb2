/*
 * Builds a resolution tree for each Inconsistency selected in a table viewer. run walks the
 * selection in order. When the model access object given by setPlugin is a
 * ResolveInconsistencySubPlugin with a non-null resolver, it constructs a ResolutionTree from the
 * inconsistency, the value 2, that resolver and true. Any exception is caught and printed.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.resolutioncycledetection.ResolutionTree;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.BPM_OLC_InconsistencyResolver;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.resolveinconsistency.ResolveInconsistencySubPlugin;

import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

public class ShowResolutionTreeAction extends Action {

	private ObjectLifeCycleModelAccess plugin = null;
	private TableViewer tableViewer = null;
	
	public ShowResolutionTreeAction(TableViewer resolutionViewer) {
		this.tableViewer = resolutionViewer;
	}
	
	public void setPlugin(ObjectLifeCycleModelAccess thisPlugin) {
		this.plugin = thisPlugin;
	}
	@Override
	public void run() {		
		try {
			ISelection selection = this.tableViewer.getSelection();
			if (selection != null && selection instanceof StructuredSelection) {
				Iterator it = ((StructuredSelection)selection).iterator();
				// loop over all items of the structured selection
				while (it.hasNext()) {
				   Object obj = it.next();
				   // The first selected object that is not an Inconsistency ends the whole run, so
				   // later items are skipped even if they are inconsistencies.
				   if (!(obj instanceof Inconsistency)) return;
				   Inconsistency inconsistency = (Inconsistency)obj;
				   // With no plugin set, or a plugin of another type, the loop still runs but
				   // builds nothing.
				   if (plugin instanceof ResolveInconsistencySubPlugin) {
					   BPM_OLC_InconsistencyResolver resolver = ((ResolveInconsistencySubPlugin)plugin).getResolver();
					   if (resolver!=null) {
						   // The tree is built for what its constructor does; the new object is
						   // not kept here.
						   new ResolutionTree(inconsistency,2,resolver,true);
					   }				   
				   }				   
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
