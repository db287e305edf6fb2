/*
 * Applies the resolutions selected in a table to the object life cycle model. For each selected
 * Resolution, when the plug-in given to setPlugin is a ResolveInconsistencySubPlugin with a
 * resolver, a remove-action resolution first has its action removed from the process model by a
 * transformation. The resolver then applies the resolution and recomputes the inconsistencies.
 * Without setPlugin, run changes nothing, because the plug-in check fails for every item.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.BPM_OLC_InconsistencyResolver;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.BPM_OLC_ResolutionType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.ResolutionType_RemoveAction;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.transformations.Transformation_RemoveAction;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.resolveinconsistency.ResolveInconsistencySubPlugin;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;

import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

public class ApplyResolutionAction extends Action {
	
	private TableViewer tableViewer;
	private ObjectLifeCycleModelAccess plugin;

	
	public ApplyResolutionAction(TableViewer resolutionViewer) {
		tableViewer = resolutionViewer;
	}

	
	public void setPlugin(ObjectLifeCycleModelAccess thisPlugin){
		plugin = thisPlugin;
	}

	
	public void run() {
		ISelection selection = tableViewer.getSelection();
		// Only a structured selection is processed; any other selection leaves the model
		// untouched.
		if (selection == null || (! (selection instanceof StructuredSelection))){
			return;			
		}
		Iterator it = ((StructuredSelection) selection).iterator();
		while (it.hasNext()){
			Object obj = it.next();
			// The first selected item that is not a Resolution ends the run, so items after it are
			// skipped even if they are resolutions, while items before it stay applied.
			if (!(obj instanceof Resolution)){
				return;
			}
			Resolution res = (Resolution) obj;
			if (plugin instanceof ResolveInconsistencySubPlugin){
				BPM_OLC_InconsistencyResolver resolver = ((ResolveInconsistencySubPlugin) plugin).getResolver();
				if (resolver != null){			
					
					// A remove-action resolution first removes the named action from the process
					// implementation. A failed transform is printed and ends the run without
					// applying the resolution.
					if (res.getType() instanceof ResolutionType_RemoveAction){
						// The action name comes from the resolution type, evaluated against the
						// context of the inconsistency being resolved.
						String actionName = ((BPM_OLC_ResolutionType) res.getType()).getAction(res.getIncon().getContext());
						if (actionName == null){ //resType does not refer to an action
							return;
						}
						ActivityNode actionToRemove = BPM_OLC_Model.getActionWithName(actionName, plugin.getProcessModel().getImplementation());
						if (! (actionToRemove instanceof com.ibm.btools.bom.model.processes.activities.Action)){ //actionName does not give an action within the process model
							return;
						}
						// The transformation receives the action together with the project name,
						// the process model name and the project path, all taken from the plug-in.
						Transformation_RemoveAction tran = new Transformation_RemoveAction((com.ibm.btools.bom.model.processes.activities.Action) actionToRemove, plugin.getProjectName(), plugin.getProcessModel().getName(), plugin.getProjectPath());
						try {
							tran.transform();
						}
						catch (Exception e){
							e.printStackTrace();
							return;
						}
					}

					// Applying comes before resolveInconsistencies so that the recomputed
					// inconsistencies reflect this resolution; each selected resolution triggers
					// its own recomputation.
					resolver.applyResolution(res);
					resolver.resolveInconsistencies();
				}
			}

		}//end while
	}//end run()

}//end of class
