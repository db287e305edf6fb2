/*
 * Provides the object life cycle tools with the current project's name, path and model elements,
 * and opens or closes the ".sacl" editor for a file in that project. Data comes from the
 * model-access support inherited from AbstractModelAccess and is cached in two fields. refresh
 * reloads those fields only when the support reports a parent shell. An
 * ObjectLifeCycleStaticModelAccess instance keeps each field once it is non-null, while other
 * instances refetch on every refresh. Selection lookups search the support's selected elements
 * directly, while getInformationModel searches the cached project list.
 */
package com.ibm.bpia.objectlifecycle.subplugins;

import com.ibm.bpia.modelaccess.AbstractModelAccess;
import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.btools.bom.model.processes.activities.Activity;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;

public class ObjectLifeCycleModelAccess extends AbstractModelAccess {

	/**
	 * Cached project name; stays null until refresh runs, and getProjectPath and the editor
	 * methods build on it.
	 */
	private String projectName;


	/**
	 * Cached project model elements, searched by getInformationModel.
	 */
	private List projectModelElements;

	public ObjectLifeCycleModelAccess(String pluginName) {
		super(pluginName, true);
	}
	
	public void run() throws ModelAccessException {
	}
	
	/*
	 * to get the path of the project
	 */
	public String getProjectPath() {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();
		
		IPath projectIPath = root.getLocation();
		if (getModelAccessSupport().getParentShell() != null){
			refresh();
		}
		// Joins the workspace root location and project name with slashes, e.g. root "/ws" and
		// project "P" give "/ws/P/".
		return projectIPath.toString() + "/" + projectName + "/";
	}
	
	/*
	 * refresh the internal fields
	 */
	private void refresh(){
		// For the static subclass the value is fetched only while it is still null; every other
		// instance overwrites it on each call.
		if (projectName==null || !(this instanceof ObjectLifeCycleStaticModelAccess)){
			this.projectName = getModelAccessSupport().getProjectName();
		}
		if (projectModelElements==null || !(this instanceof ObjectLifeCycleStaticModelAccess)){
			this.projectModelElements = getModelAccessSupport().getProjectModelElements();
		}
	}
	
	/*
	 * refresh the fields
	 */
	public void refreshModel(){
		if (getModelAccessSupport().getParentShell() != null){
			refresh();
		}
	}
	
	/**
	 * to open an ObjectLifeCycleEditor using the sacl file name
	 * @param fileName
	 */
	public void openObjectLifeCycleEditor(String fileName){
		// A null name returns without touching the workspace or workbench.
		if(fileName==null)
			return;
		
	    IWorkspace workspace = ResourcesPlugin.getWorkspace();
	    IWorkspaceRoot root = workspace.getRoot(); 
		// Goes through getProjectName so the cached name is refreshed first when a parent shell
		// exists.
		String projectName = getProjectName();
		IProject myProject = root.getProject(projectName);
		// The extension is appended here, so callers pass the bare name, e.g. "Order" resolves to
		// "Order.sacl" in the project root.
		IFile saclFile = myProject.getFile(fileName + ".sacl");
		
		IWorkbenchWindow activeWindow =  PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage activePage = activeWindow.getActivePage();
		try {
		    // Syncs only this file with the file system (depth zero) so a file written outside the
		    // workspace API is seen before the editor opens; failures are printed, not rethrown.
		    saclFile.refreshLocal(IResource.DEPTH_ZERO, null);
			String activity_editor = "com.ibm.wbit.ae.ui.ObjectLifeCycleEditor";
			IDE.openEditor(activePage, saclFile, activity_editor );
		} catch (PartInitException e) {
			e.printStackTrace();
		} catch (CoreException e) {
			e.printStackTrace();
		}		
	}

	public void closeObjectLifeCycleEditor(String fileName){
		if(fileName==null)
			return;
		
	    IWorkspace workspace = ResourcesPlugin.getWorkspace();
	    IWorkspaceRoot root = workspace.getRoot(); 
		String projectName = getProjectName();
		IProject myProject = root.getProject(projectName);
		IFile saclFile = myProject.getFile(fileName + ".sacl");
		
		IWorkbenchWindow activeWindow =  PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage activePage = activeWindow.getActivePage();
		FileEditorInput input = new FileEditorInput(saclFile);
		// Finds an editor open on the same file input; closeEditor is asked to save before
		// closing.
		IEditorPart editor = activePage.findEditor(input);
		activePage.closeEditor(editor, true);	
	}
	
	public Activity getProcessModel() {
		if(getModelAccessSupport()==null){
			return null;
		}
		
		// The returned list is discarded; only the selected elements below are searched.
		getModelAccessSupport().getProjectModelElements();
		List selelements  = getModelAccessSupport().getSelectedModelElements();
		if(selelements!=null){
			Iterator listit = selelements.iterator();
			// Returns the first Activity in selection order, or null when the selection is null or
			// holds none.
			while(listit.hasNext()){
				Object obj = listit.next();
				if( obj instanceof Activity ){
					return (Activity) obj;
				}
			}
		}
		return null;
	}

	public com.ibm.btools.bom.model.artifacts.Class getObjectType() {
		
		if(getModelAccessSupport()==null){
			return null;
		}
		
		getModelAccessSupport().getProjectModelElements();
		List selelements  = getModelAccessSupport().getSelectedModelElements();
		if(selelements!=null){
			Iterator listit = selelements.iterator();
			while(listit.hasNext()){
				Object obj = listit.next();
				// Fully qualified to tell the model Class apart from java.lang.Class; the first
				// match in selection order wins.
				if( obj instanceof com.ibm.btools.bom.model.artifacts.Class ){
					return (com.ibm.btools.bom.model.artifacts.Class) obj;
				}
			}
		}
		return null;
	}

	/*
	 * get the information model
	 */
	public InformationModel getInformationModel(){
		if (getModelAccessSupport()==null){
			return null;
		}
		
		// Without a parent shell, or for the static subclass, the cached list is used as is, and a
		// null cache yields null.
		if (getModelAccessSupport().getParentShell() != null && !(this instanceof ObjectLifeCycleStaticModelAccess)){
			this.projectModelElements = getModelAccessSupport().getProjectModelElements();
		}
	    List projelements = projectModelElements;
		if(projelements!=null){
			Iterator listit = projelements.iterator();
			while(listit.hasNext()){
				Object obj = listit.next();
				if( obj instanceof InformationModel ){
					return (InformationModel) obj;
				}
			}
		}
		return null;
	}
	
	public String getProjectName(){
		// Same refresh rule as getProjectPath; without a parent shell the last cached name,
		// possibly null, is returned.
		if (getModelAccessSupport().getParentShell() != null){
			refresh();
		}
		return this.projectName;
	}

}
