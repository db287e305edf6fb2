/*
 * Imports object life cycles from a zip archive into the current project. run asks for a zip file,
 * and launchOLCimport unpacks the archive's registry into a _temp folder under the project and
 * compares it with the project's registry one business object at a time. Life cycles without a
 * clash are imported directly. A clash asks the user to rename, overwrite or ignore, and a
 * business object missing from the information model can be created first. Each chosen SACL file
 * is rewritten into the project under a new id and registered, the registry is persisted, the view
 * lists the imports and _temp is deleted. The three fields carry this state between the private
 * methods and are reset at the start of each import.
 */
package com.ibm.bpia.objectlifecycle.subplugins.importlifecycles;

import com.ibm.bpia.bomanalysis.BOMDataAnalysisUtil;
import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistryEntry;
import com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleView;
import com.ibm.bpia.sacl.SACLRoot;
import com.ibm.bpia.sacl.StateMachineDefinition;
import com.ibm.btools.bom.model.artifacts.ArtifactsFactory;
import com.ibm.btools.bom.model.models.InformationModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * SubPlug-in that imports SACL properly-formatted Object State Machines.
 */

public class ImportObjectLifeCycleSubPlugin extends ObjectLifeCycleModelAccess {
	/**
	 * The _temp folder under the project path. launchOLCimport sets it, and deleteFiles, the unzip
	 * tool and getTempDir read it, so it is null until the first import starts.
	 */
	private File tempDir;
	/**
	 * An entry chosen for overwrite is also returned to launchOLCimport and added to
	 * importedEntries; the overwrite itself waits until every conflict has been answered.
	 */
	private List<ObjectLifeCycleRegistryEntry> overwrittenEntries;  // all entries that need to be overwritten will be put in this List
	private List<ObjectLifeCycleRegistryEntry> importedEntries; // all the entries that will be imported will be put in this list

	public ImportObjectLifeCycleSubPlugin() {
		super("Import Object Life Cycles");
	}

	@Override
	public void run() throws ModelAccessException {
		try {
			// The dialog gets a throwaway Shell that is disposed right after open returns. The
			// chosen name and folder are read from the dialog afterwards.
			FileDialog filedialog = new FileDialog(new Shell(), SWT.OPEN);
			String[] filterextensions = {"*.zip"};
			filedialog.setFilterExtensions(filterextensions);
			filedialog.setText("Import Object Life Cycles");
			filedialog.open();
			filedialog.getParent().dispose();
			String filename = filedialog.getFileName();
			if (filename.equals("")) // means that the dialog box is canceled
				return;
			// Rebuilds the full archive path from the dialog's folder and file name, for example
			// folder C:\exports and name olc.zip give C:\exports\olc.zip.
			String archivePath = filedialog.getFilterPath() + File.separator + filename;
			// The finally block removes _temp even when the import throws. showView runs only if
			// launchOLCimport returned normally, including its early return for an empty archive.
			try {
				launchOLCimport(archivePath);
				showView(importedEntries);
			} finally {
				//Deletes the SACL files temp directory.
				deleteFiles();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Runs the whole import against the project registry, raising dialogs along the way, and
	 * leaves importedEntries holding the entries that were actually registered.
	 */
	private void launchOLCimport(String archivePath) {
		importedEntries = new ArrayList();
		overwrittenEntries = new ArrayList();
		//Create the SACL files temp directory.
		tempDir = new File(getProjectPath() + File.separator + "_temp");
		// Extraction writes straight into _temp with a FileOutputStream, which does not create
		// missing folders, so the folder must exist first.
		if(!tempDir.exists()){
			tempDir.mkdir();
		}

		//Extracts the registry file from the archive and placed it in the temp dir.
		UnzipOLCzipFileTool unzipTool = new UnzipOLCzipFileTool(archivePath, this);
		// The tool is built only after tempDir is set, because its constructor reads getTempDir.
		unzipTool.importRegistryFile();

		//Opens the target project information model and creates a List with all business objects in the model.
		InformationModel model = getInformationModel();
		// This list of model types is used only for business objects that have no life cycles in
		// the project yet.
		List businessObjects = BOMDataAnalysisUtil.findAllTypes(model);

		//Loads the object life cycles registry included in the zip file.
		ObjectLifeCycleRegistry importRegistry = new ObjectLifeCycleRegistry(this);
		importRegistry.setImportRegistry(true);
		// The archive's registry is read from the _temp folder that importRegistryFile extracted
		// into, with a trailing separator added to the path.
		importRegistry.load(tempDir.getPath() + File.separator);

		// With nothing to import the method returns before touching the project registry.
		// importedEntries stays empty, so run shows an empty view and still deletes _temp.
		if(importRegistry.isEmpty()){
			MessageBox msgbox = new MessageBox(new Shell(), SWT.ICON_WARNING | SWT.YES);
			msgbox.setText("No Object Life Cycle to Import");
			msgbox.setMessage("No object life cycle can be found in this zip file.");
			msgbox.open();
			msgbox.getParent().dispose();
			return;
		}
		
		//Loads the object life cycles registry of the project
		ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(this);
		registry.load(getProjectPath());
		registry.refreshUIDmap();

		//Analyzes if the resource should be imported
		Iterator it = importRegistry.getObjectTypes().iterator();
		while(it.hasNext()){
			String businessObjectName = (String)it.next();
			// There are three cases for each business object in the archive. It may already have
			// life cycles in the project, it may exist in the model without any, or it may be
			// missing from the model.
			if(registry.getObjectTypes().contains(businessObjectName)){ // business object already has life cycles in the target project
				Set entries = importRegistry.getEntries(businessObjectName);
				Iterator oclIt = entries.iterator();
				while(oclIt.hasNext()){
					ObjectLifeCycleRegistryEntry entry = (ObjectLifeCycleRegistryEntry)oclIt.next();
					String oclName = entry.getFileName();
					boolean olcFound = false;
					Iterator oclProjectIt = registry.getEntries(businessObjectName).iterator();
					while(oclProjectIt.hasNext()){
						ObjectLifeCycleRegistryEntry oldEntry = (ObjectLifeCycleRegistryEntry)oclProjectIt.next();
						// A clash means the same life cycle name and the same related processes.
						// The loop keeps going after a match, so every matching project entry
						// raises its own dialog.
						if(entry.getObjectName().equals(oldEntry.getObjectName()) && entry.hasSameRelatedProcesses(oldEntry)){ // object life cycle with the same name exists for this business object
							olcFound = true;
							ObjectLifeCycleRegistryEntry newEntry = alreadyExistingOCLDialog(entry, unzipTool, registry);
							// A null result means the user chose Ignore or the rename failed, so
							// nothing is queued for this match.
							if(newEntry != null)importedEntries.add(newEntry);
						}
					}
					// Without any clash, the entry's SACL file is extracted to _temp and queued
					// for registration.
					if (olcFound) continue;
					else {
						//imports the OLC
						unzipTool.importOLC(entry.getFileName());
						importedEntries.add(entry);
					}
				}
			}
			else{ // business object has no life cycles in the target project
				boolean businessObjectFound = false;
				Iterator objectIt = businessObjects.iterator();
				while (objectIt.hasNext()){
					Object objectItem = objectIt.next();
					// Only Class elements of the information model are matched by name; any other
					// model type is skipped.
					if(objectItem instanceof com.ibm.btools.bom.model.artifacts.Class){
						com.ibm.btools.bom.model.artifacts.Class businessObject = (com.ibm.btools.bom.model.artifacts.Class)objectItem;
						if(businessObject.getName().equals(businessObjectName)){
							businessObjectFound = true;
							// condition true -> imports all object life cycles defined for this business object
							Set entries = importRegistry.getEntries(businessObjectName);
							Iterator oclIt = entries.iterator();
							while(oclIt.hasNext()){
								ObjectLifeCycleRegistryEntry entry = (ObjectLifeCycleRegistryEntry)oclIt.next();
								//imports the OLC
								unzipTool.importOLC(entry.getFileName());
								importedEntries.add(entry);
							}
						}
					}
				}
				// When no Class has this name, the user may create one. Only if creation succeeds
				// are all of this object's archived life cycles queued.
				if(!businessObjectFound){
					boolean objectCreated = newBusinessObjectDialog(businessObjectName);
					if(objectCreated){
						Set entries = importRegistry.getEntries(businessObjectName);
						Iterator oclIt = entries.iterator();
						while(oclIt.hasNext()){
							ObjectLifeCycleRegistryEntry entry = (ObjectLifeCycleRegistryEntry)oclIt.next();
							//imports the OLC
							unzipTool.importOLC(entry.getFileName());
							importedEntries.add(entry);
						}
					}
				}
			}
		}
		//Overwrite the entries that should be overwritten
		Iterator overwritedEntriesIt =  overwrittenEntries.iterator();
		while(overwritedEntriesIt.hasNext()){
			ObjectLifeCycleRegistryEntry entry = (ObjectLifeCycleRegistryEntry)overwritedEntriesIt.next();
			overwriteOLC(entry, unzipTool, registry);
		}
		//Import of the SACL file of the OLC that should be imported
			Iterator saclIt = importedEntries.iterator();
			while(saclIt.hasNext()){
				ObjectLifeCycleRegistryEntry entry = (ObjectLifeCycleRegistryEntry)saclIt.next();
				try{
				int newId = registry.getNewId();
				String path = tempDir.getPath();
				SACLRoot root = SACLFileUtil.loadFileSACL(path, entry.getId()+".sacl");
				StateMachineDefinition smDef = root.getStateMachineDefinition();
				smDef.setName(entry.getUniqueName());
				smDef.setDisplayName(entry.getUniqueName());
				smDef.setDescription(entry.getObjectType() + ":" + entry.getObjectName());
				root.setStateMachineDefinition(smDef);
				SACLFileUtil.saveFileSACL(root, getProjectPath(), newId+"");
				// The entry takes its new project id before registration, because showView later
				// rebuilds the state machine from this same entry object.
				entry.setId(newId);
				registry.addEntry(entry.getObjectType(), entry.getObjectName(), entry.getLifeCycleType(), entry.getRelatedProcesses(), newId);
				}catch (Exception e){
					e.printStackTrace();
					// A failed entry is dropped from importedEntries through the iterator so the
					// view will not list it. Removing through the iterator keeps the loop running
					// without a ConcurrentModificationException.
					saclIt.remove();
				}
			}
		// The registry is persisted once, after all overwrites and additions.
		registry.persist(getProjectPath());
	}

	/**
	 * Returns the entry to import, renamed or marked for overwrite, or null to skip it. Rename is
	 * the default button, and any other result from open, such as closing the dialog without a
	 * button, also ends in null.
	 */
	private ObjectLifeCycleRegistryEntry alreadyExistingOCLDialog(ObjectLifeCycleRegistryEntry entry, UnzipOLCzipFileTool unzipTool, ObjectLifeCycleRegistry registry) {
		String message = "The object life cycle " + entry.getObjectName() + " of the business item " + entry.getObjectType() + " already exists.";
		String[] buttonlabels = {"Rename","Overwrite","Ignore"};
		Shell shell = new Shell();
		shell.setLocation(150, 150);
		MessageDialog dialog = new MessageDialog(shell, "Import Conflict", null, message,
				MessageDialog.QUESTION , buttonlabels, 0);
		int choice = dialog.open();
		shell.dispose();
		switch (choice){
		case 0 : try {
			return renameOLC(entry, unzipTool, registry);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		case 1 : // overwrite
			// Overwrite is only recorded here; overwriteOLC runs later in launchOLCimport. The
			// entry is still returned so it is also queued for registration.
			overwrittenEntries.add(entry);
			return entry;
		case 2 : return null;
		}
		return null;
	}
	
	/**
	 * Looks up the project entry with the same type, name and related processes and closes its
	 * editor. It then drops the registry entry and deletes its associated files, and finally
	 * extracts the archived SACL file into _temp. The registration loop in launchOLCimport later
	 * registers the new file under a fresh id. The lookup relies on the project still holding the
	 * entry that raised the conflict.
	 */
	private void overwriteOLC(ObjectLifeCycleRegistryEntry entry, UnzipOLCzipFileTool unzipTool, ObjectLifeCycleRegistry registry){
		ObjectLifeCycleRegistryEntry correspondingEntry = registry.getEntry(entry.getObjectType(), entry.getObjectName(), entry.getRelatedProcesses());
		closeObjectLifeCycleEditor(correspondingEntry.getId()+"");
		registry.removeEntry(correspondingEntry.getObjectType(), correspondingEntry.getSimpleStateMachine(getProjectPath()));
		SACLFileUtil.removeAllAssociatedFiles(correspondingEntry.getId()+"", getProjectPath());
		//imports the OLC
		unzipTool.importOLC(entry.getFileName());
	}
	

	/**
	 * Builds a list of names already taken by life cycles with the same type and related
	 * processes, both in the project and among the entries queued so far. It then asks until the
	 * user gives a name that is non-empty, differs from the current one and is not taken. Cancel
	 * goes back to the conflict dialog, whose answer becomes this method's result.
	 */
	private ObjectLifeCycleRegistryEntry renameOLC(ObjectLifeCycleRegistryEntry renamedEntry, UnzipOLCzipFileTool unzipTool, ObjectLifeCycleRegistry registry){
		// compile the list of object life cycle names for the given business object
		ArrayList<String> existingNameForSimilarEntry = new ArrayList<String>();
		Iterator it = registry.getEntries(renamedEntry.getObjectType()).iterator();
		while (it.hasNext()){
			ObjectLifeCycleRegistryEntry entry = (ObjectLifeCycleRegistryEntry)it.next();
			if ((entry.getLifeCycleType() == renamedEntry.getLifeCycleType()) && entry.hasSameRelatedProcesses(renamedEntry)){
				existingNameForSimilarEntry.add(entry.getObjectName());
			}
		}
		it = importedEntries.iterator();
		while(it.hasNext()){
			ObjectLifeCycleRegistryEntry entry = (ObjectLifeCycleRegistryEntry)it.next();
			if ((entry.getLifeCycleType() == renamedEntry.getLifeCycleType()) && entry.hasSameRelatedProcesses(renamedEntry)){
				// new imported entry with the same name
				existingNameForSimilarEntry.add(entry.getObjectName());
			}
		}
		//open dialog asking to enter a new name
		Shell dialogShell = new Shell();
		InputDialog inputDialog = new InputDialog(dialogShell, "New Name", "Enter a new name for the imported object life cycle.", renamedEntry.getObjectName(), null);
		String newOLCName = "";
		// Both checks run one after the other. For example, entering the current name shows the
		// first warning and resets the name to the empty string, and the loop then asks again.
		while (newOLCName.equals("")){
			int buttonPressed = inputDialog.open();
			// Zero is the id of the OK button; any other result counts as cancel.
			if (buttonPressed == 0){ // OK button pressed
				newOLCName = inputDialog.getValue();
				if (newOLCName.equals("") || newOLCName.equals(renamedEntry.getObjectName())){
					MessageBox msgbox = new MessageBox(new Shell(), SWT.ICON_WARNING | SWT.YES);
					msgbox.setText("Incorrect Name");
					msgbox.setMessage("Enter a new name for the object life cycle.");
					msgbox.open();
					msgbox.getParent().dispose();
					newOLCName = "";
				}
				if (existingNameForSimilarEntry.contains(newOLCName)){ // there is already an object life cycle with this name
					MessageBox msgbox = new MessageBox(new Shell(), SWT.ICON_WARNING | SWT.YES);
					msgbox.setText("Incorrect Name");
					msgbox.setMessage("This name is already used. Enter a new name for the object life cycle.");
					msgbox.open();
					msgbox.getParent().dispose();
					newOLCName = "";
				}
			}
			else{
				dialogShell.dispose();
				// Returns to the conflict dialog recursively, so the user can rename again,
				// overwrite or ignore.
				return alreadyExistingOCLDialog(renamedEntry, unzipTool, registry); // back to dialog with choice between rename, overwrite, ignore
			}
		}
		dialogShell.dispose();
		//Rename the object life cycle
		unzipTool.importOLC(renamedEntry.getFileName());
		renamedEntry.setObjectName(newOLCName);
		SimpleStateMachine sm = renamedEntry.getSimpleStateMachine(tempDir.getPath());
		sm.setObjectName(renamedEntry.getObjectName());
		registry.updateEntrySaclStateMachine(sm, renamedEntry.getId(), true);
		return renamedEntry;
	}
	
	
	/**
	 * Returns true only when the user picks Create and createBusinessItem completes; Ignore,
	 * closing the dialog or an exception all give false.
	 */
	private boolean newBusinessObjectDialog(String businessObjectName){
		String message = "The business item " + businessObjectName + " does not exist in the project. Do you want to create it?";
		String[] buttonlabels = {"Create", "Ignore"};
		Shell shell = new Shell();
		shell.setLocation(150, 150);
		MessageDialog dialog = new MessageDialog(shell, "Import Conflict", null, message,
				MessageDialog.QUESTION , buttonlabels, 0);
		int choice = dialog.open();
		shell.dispose();
		switch (choice){
		case 0 : try {
			return createBusinessItem(businessObjectName);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		case 1 : return false;
		}
		return false;
	}


	/**
	 * Creates a new BOM Class with the given name and persists it through the inherited persist.
	 * Any failure comes through as an exception, because the method itself always returns true.
	 */
	private boolean createBusinessItem(String businessObjectName) {
		//Opens the target project information model.
		InformationModel model = this.getInformationModel();
		List newElements = new ArrayList();
		com.ibm.btools.bom.model.artifacts.Class businessObject = ArtifactsFactory.eINSTANCE.createClass();
		businessObject.setName(businessObjectName);
		newElements.add(businessObject);
		persist(newElements);
		return true;
	}


	/**
	 * Builds each entry's state machine from the project path into a set, so equal machines appear
	 * once. A null list gives an empty set, which still replaces the view's input.
	 */
	private void showView(List<ObjectLifeCycleRegistryEntry> entries){
		//Prepares a set of state machines from the entries, to show them in the view.
		Set smSet = new HashSet();
		if(entries != null){
			Iterator it = entries.iterator();
			while(it.hasNext()){
				ObjectLifeCycleRegistryEntry entry = (ObjectLifeCycleRegistryEntry)it.next();
				SimpleStateMachine sm = entry.getSimpleStateMachine(getProjectPath());
				smSet.add(sm);
			}
		}
		IWorkbenchWindow bw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = bw.getActivePage();
		try {
			IViewPart generatedSMView = page.showView("com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleView");
			if(generatedSMView instanceof ObjectLifeCycleView){
				((ObjectLifeCycleView) generatedSMView).setPlugin(this);
				TableViewer viewer=((ObjectLifeCycleView) generatedSMView).getTableViewer();
				viewer.setInput(smSet);
				((ObjectLifeCycleView) generatedSMView).sortArray(0);
			}
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Deletes the _temp directory.
	 */
	private void deleteFiles(){
		// Deletes only the files directly inside _temp before removing the folder itself, since
		// File.delete cannot remove a directory that still has contents.
		File[] saclFiles = tempDir.listFiles();
		for(int i = 0 ; i < saclFiles.length; i++){
			File file = saclFiles[i];
			file.delete();
		}
		tempDir.delete();
	}

	/**
	 * Returns the _temp directory.
	 */
	public File getTempDir(){
		// Is null until launchOLCimport has run.
		return tempDir;
	}
}
