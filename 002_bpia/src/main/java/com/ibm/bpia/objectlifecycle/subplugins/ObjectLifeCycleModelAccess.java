package com.ibm.bpia.objectlifecycle.subplugins;

import com.ibm.bpia.modelaccess.AbstractModelAccess;
import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.activities.Activity;

import java.util.ArrayList;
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

/**
 * This class gives access to the model in the project
 * in which the sub plugin is run.
 */
public class ObjectLifeCycleModelAccess extends AbstractModelAccess {
	private String projectName;
	private List projectModelElements;

	/**
	 * Creates the model access for the given plugin.
	 */
	public ObjectLifeCycleModelAccess(String pluginName) {
		super(pluginName,true);
	}

	/**
	 * Refer to {@link AbstractModelAccess#run()}
	 */
	public void run() throws ModelAccessException {
	}

	/**
	 * Gets the file system path of the current project, built from the
	 * workspace location and the project name, ending with a slash.
	 */
	public String getProjectPath() {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();
		IPath projectIPath = root.getLocation();
		// Without a parent shell, nothing is reloaded and the last cached project name is used.
		if(getModelAccessSupport().getParentShell() != null){
			refresh();
		}	
		// The result always ends with a slash, so a file name can be appended directly. For
		// example, workspace location "/ws" and project "P" give "/ws/P/".
		return projectIPath.toString()+"/"+projectName+"/";
	}

	/**
	 * Reloads the project name and model elements; the static variant keeps
	 * values it already has.
	 */
	private void refresh(){
		// The static variant loads each value once and keeps it afterwards, while the other
		// variants reload both values on every call.
		if(projectName == null || !(this instanceof ObjectLifeCycleStaticModelAccess)) {
			projectName = getModelAccessSupport().getProjectName();
		}
		if(projectModelElements == null || !(this instanceof ObjectLifeCycleStaticModelAccess)){
			projectModelElements = getModelAccessSupport().getProjectModelElements();
		}
	}

	public void refreshModel(){
		if((getModelAccessSupport().getParentShell() != null)){
			refresh();
		}	
	}
	public void openObjectLifeCycleEditor(String fileName){
		if (fileName == null) return;
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();
		String projectName = getProjectName();
		IProject myProject = root.getProject(projectName);
		// The given name has no extension; ".sacl" is always appended.
		IFile saclFile = myProject.getFile(fileName+".sacl");
		IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage activePage = activeWindow.getActivePage();
		try {
				// The file is resynchronised with the file system before opening, so the editor
				// sees a .sacl file written outside the workspace. Depth zero limits this to the
				// file itself.
				saclFile.refreshLocal(IResource.DEPTH_ZERO, null);
				IDE.openEditor(activePage, saclFile,"com.ibm.wbit.ae.ui.ObjectLifeCycleEditor");
		} catch (PartInitException e) {
			e.printStackTrace();
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
	
	public void closeObjectLifeCycleEditor(String fileName){
		if (fileName == null) return;
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();
		String projectName = getProjectName();
		IProject myProject = root.getProject(projectName);
		IFile saclFile = myProject.getFile(fileName+".sacl");
		IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage activePage = activeWindow.getActivePage();
		FileEditorInput input = new FileEditorInput(saclFile);
		IEditorPart editor = activePage.findEditor(input);
		// Passing true asks to save unsaved changes before the editor closes.
		activePage.closeEditor(editor,true);
	}
	
	/**
	 * Gets the first selected element that is an Activity.
	 * @return the activity, or null if none is selected
	 */
	public Activity getProcessModel(){
		if (getModelAccessSupport()==null){
			return null;
		}
		getModelAccessSupport().getProjectModelElements();
		List selelements = getModelAccessSupport().getSelectedModelElements();
		if(selelements!=null){
			Iterator listit = selelements.iterator();
			// Only the first Activity in selection order is returned, even when several are
			// selected.
			while (listit.hasNext()){
				Object obj = listit.next();
				if(obj instanceof Activity)
					return (Activity) obj;
			}
		}
		return null;
	}
	/**
	 * Gets the first selected element that is a Class.
	 * @return the class, or null if none is selected
	 */
	public com.ibm.btools.bom.model.artifacts.Class getObjectType(){
		if (getModelAccessSupport()==null){
			return null;
		}
		getModelAccessSupport().getProjectModelElements();
		List selelements = getModelAccessSupport().getSelectedModelElements();
		if(selelements!=null){
			Iterator listit = selelements.iterator();
			// Only the first Class in selection order is returned.
			while (listit.hasNext()){
				Object obj = listit.next();
				if(obj instanceof com.ibm.btools.bom.model.artifacts.Class)
					return (com.ibm.btools.bom.model.artifacts.Class) obj;
			}
		}
		return null;
	}
	/**
	 * Gets the first information model among the project model elements.
	 * @return the information model, or null if there is none
	 */
	public InformationModel getInformationModel(){
		if(getModelAccessSupport() == null){
			return null;
		}
		// A static model access, or one without a parent shell, keeps using the element list it
		// already holds.
		if((getModelAccessSupport().getParentShell() != null) && !(this instanceof ObjectLifeCycleStaticModelAccess)){
			projectModelElements = getModelAccessSupport().getProjectModelElements();
		}
		List projelements = projectModelElements;

		if(projelements!=null){
			Iterator listit = projelements.iterator();
			while (listit.hasNext()){
				Object obj = listit.next();
				if(obj instanceof InformationModel)
					return (InformationModel) obj;
			}
		}
		return null;
	}
	/**
	 * Gets the current project name.
	 * @return the project name
	 */
	public String getProjectName(){
		// Without a parent shell, the cached name is returned, which may be null if it was never
		// loaded.
		if((getModelAccessSupport().getParentShell() != null)){
			refresh();
		}	
		return projectName;
	}

	/**
	 * Obtain the list of existing process models
	 * @return List
	 */
	public List<Activity> getProcessModels() {
		List<Activity> processModels = new ArrayList<Activity>();
		
		List models = getModelAccessSupport().getProjectModelElements();
		
		// Only two fixed levels are walked here: root process models, then the process models they
		// own. Activities owned directly by a root are not collected. Deeper catalogs are handled
		// by the recursion in addProcessModels.
		for (Object object : models) {
			
			if (object instanceof ProcessModel) {
				ProcessModel rootProcessModel = (ProcessModel)object;
				List processModelList = rootProcessModel.getOwnedMember();
				for (Object object2 : processModelList) {
					if (object2 instanceof ProcessModel) {
						ProcessModel processes = (ProcessModel)object2;
						List processList = processes.getOwnedMember();
						addProcessModels(processModels, processList);
					}
				}
			}
		}
		return processModels;
	}
	
	/**
	 * Adds the process activities of the list, and of nested process catalogs,
	 * to the given list
	 * @param processModels
	 * @param processList
	 */
	private void addProcessModels(List<Activity> processModels, List processList) {
		// This is a depth-first walk that keeps list order and does not remove duplicates. An
		// element is kept only if it is an Activity whose implementation aspect is exactly
		// "PROCESS".
		for (Object listElement : processList) {
			if (listElement instanceof Activity
				&&
				((Activity)listElement).getImplementation().getAspect().equals("PROCESS")) {
				Activity process = (Activity)listElement;
				processModels.add(process);
			}
			// Nested process catalogs are searched recursively at any depth.
			if (listElement instanceof ProcessModel) {
				ProcessModel processCatalog = (ProcessModel)listElement;
				List processCatalogSubList = processCatalog.getOwnedMember();
				addProcessModels(processModels, processCatalogSubList);
			}
		}
	}
	

}
