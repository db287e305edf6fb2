package com.ibm.bpia.objectlifecycle.subplugins;

import com.ibm.bpia.bomanalysis.BOMDataAnalysisUtil;
import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.sacltools.SACLStateMachineModelGenerator;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.ui.wizards.ObjectNameTreeElement;
import com.ibm.bpia.sacl.SACLRoot;
import com.ibm.bpia.sacl.StateMachineDefinition;
import com.ibm.btools.bom.model.models.InformationModel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Registry of object life cycles, keyed by object type (a business item name), saved as
 * "ObjectLifeCycle.registry" beside a UID map so that renamed business items can still be matched
 * to their entries.
 */
public class ObjectLifeCycleRegistry {
	public static final String REGISTRY_FILE_NAME = "ObjectLifeCycle.registry";
	public static final String UID_MAP_FILENAME = "BusinessItems.uidmap";
	/**
	 * Keys are object type Strings and values are Sets of ObjectLifeCycleRegistryEntry; one object
	 * type can hold several life cycles.
	 */
	HashMap entries = new HashMap();
	/**
	 * Maps an object type name to the UID of its business item, so a later rename can be followed
	 * through the UID.
	 */
	HashMap<String, String> uidmap;
	private ObjectLifeCycleModelAccess modelAccess;
	boolean isImportRegistry; //true if this registry is imported, there is no need to verify the consistency of registry.

	
	/**
	 * Constructor of ObjectLifeCycleRegistry.
	 * @param modelAccess ObjectLifeCycleModelAccess to access the models
	 */
	public ObjectLifeCycleRegistry(ObjectLifeCycleModelAccess modelAccess) {
		this.modelAccess = modelAccess;
		this.isImportRegistry = false;
		this.uidmap = new HashMap<String, String>();
	}
	
	
	/**
	 * Add an entry to the registry
	 * @param objectType ojbect type of the entry
	 * @param objectName object name of the entry
	 * @param lifeCycleType life cycle type of the entry
	 * @param relatedProcesses related processes of the entry
	 * @param id id of the entry
	 * @return id of the entry
	 */
	public int addEntry(String objectType, String objectName, int lifeCycleType, List relatedProcesses, int id) {
		// Returns the id of an existing entry with the same name, life cycle type and related
		// processes; the given id is only used when a new entry is created. Returns -1 for a null
		// object type.
		if (objectType == null)
			return -1;
		// Outside import mode the registry is first aligned with the information model, and a
		// renamed type is stored under its current name.
		if (!isImportRegistry) {
			refreshEntries();
			String correspondingBusinessItem = correspondingBusinessItem(objectType);
			if (correspondingBusinessItem != null) {
				objectType = correspondingBusinessItem;
			}
		}
		if (entries == null) {
			entries = new HashMap();
		}
		
		Set entrySet;
		if (entries.containsKey(objectType)) {
			entrySet = (Set)entries.get(objectType);
		}
		else {
			entrySet = new HashSet();
			entries.put(objectType, entrySet);
			// The UID is recorded only when a business item with this name exists in the model.
			String correspondingUID = correspondingUID(objectType);
			if (objectType != null && correspondingUID != null) {
				uidmap.put(objectType, correspondingUID);
			}
		}
		for (Iterator iterator = entrySet.iterator();iterator.hasNext();) {
			Object object = iterator.next();
			ObjectLifeCycleRegistryEntry entry = (ObjectLifeCycleRegistryEntry)object;
			if (entry.getObjectName().equals(objectName) && (entry.getLifeCycleType() == lifeCycleType && entry.hasSameRelatedProcesses(relatedProcesses))) {
				return entry.getId();
			}
		}
		ObjectLifeCycleRegistryEntry newEntry = new ObjectLifeCycleRegistryEntry();
		newEntry.setObjectType(objectType);
		newEntry.setObjectName(objectName);
		newEntry.setLifeCycleType(lifeCycleType);
		newEntry.setRelatedProcesses(relatedProcesses);
		newEntry.setId(id);
		
		entrySet.add(newEntry);
		return id;
		
	}
	
	/**
	 * Remove an entry from the registry
	 * @param objectType object type of the state machine
	 * @param sm SimpleStateMachine of the registry entry
	 * @return id of the entry removed
	 */
	public int removeEntry(String objectType, SimpleStateMachine sm) {
		if (objectType == null || sm == null)
			return -1;
		if (!isImportRegistry) {
			refreshEntries();
		}
		// Unlike addEntry, the name is resolved here even for an imported registry.
		String correspondingBusinessItem = correspondingBusinessItem(objectType);
		if (correspondingBusinessItem != null) {
			objectType = correspondingBusinessItem;
		}
		if (entries == null)
			return -1;
		else if(entries.containsKey(objectType)) {
			Set entrySet = (Set)entries.get(objectType);
			return removeEntryForStateMachine(entrySet, sm);
     	}
		else {
			return -1;
		}
	}
	
	/**
	 * Removes only the first entry that matches the state machine and returns its id, or -1 when
	 * none matches.
	 */
	private int removeEntryForStateMachine(Set entrySet, SimpleStateMachine sm) {
		if (entrySet == null || sm == null)
			return -1;
		ObjectLifeCycleRegistryEntry entry = null;
		for (Iterator it = entrySet.iterator(); it.hasNext();) {
			ObjectLifeCycleRegistryEntry candidate = (ObjectLifeCycleRegistryEntry)it.next(); 
			if (candidate.correspondsToStateMachine(sm)) {
				entry = candidate;
				break;
			}
		}
		if (entry != null) {
			entrySet.remove(entry);
			return entry.getId();
		}
		else
			return -1;
	}
	
	/**
	 * Store registry and UID map to the given directory
	 * @param pathName directory path
	 */

	public void persist(String pathName) {
		if (pathName == null)
			return;
		
		// Outside import mode, entries for deleted or renamed business items are handled before
		// writing, so their old names are not saved.
		if (!isImportRegistry) {
			refreshEntries();
			this.persistUIDMap(pathName);
		}
		
		
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(new File(pathName + REGISTRY_FILE_NAME)));
			try {
			for (Iterator keyIt = entries.keySet().iterator(); keyIt.hasNext();) {
				String currentObjectType = (String)keyIt.next();
				Set entrySet = (Set)entries.get(currentObjectType);
				for (Iterator entryIt = entrySet.iterator(); entryIt.hasNext();) {
					ObjectLifeCycleRegistryEntry currentEntry = (ObjectLifeCycleRegistryEntry)entryIt.next();
					// Line format is "id:objectType:objectName:lifeCycleType:p1,p2", for example
					// "3:Order:order:1:A,B". No escaping is done, so names must not contain ':'
					// and process names must not contain ','.
					out.write(currentEntry.getId() + ":");
					out.write(currentObjectType + ":");
					out.write(currentEntry.getObjectName() + ":" + currentEntry.getLifeCycleType() + ":");
					if (currentEntry.getRelatedProcesses() != null) {
						for (Iterator processesIt = currentEntry.getRelatedProcesses().iterator();processesIt.hasNext();) {
							out.write((String)processesIt.next());
							if (processesIt.hasNext())
								out.write(",");
						}
					}
					out.write("\n");
				}
				
			}
			}
			finally {
				out.close();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Load registry from the file
	 * @param pathName project path
	 */
	public void load(String pathName) {
		if (pathName == null)
			return;
		File registryFile = new File(pathName + REGISTRY_FILE_NAME);
		if (!registryFile.exists())
			return;
		
		// The UID map must be loaded before the lines are parsed, because
		// correspondingBusinessItem resolves names through it.
		if (!isImportRegistry) {
			this.loadUIDMap(pathName);
		}
		
		try {
			BufferedReader in = new BufferedReader(new FileReader(registryFile));
			try {
			String line;
			while ((line = in.readLine()) != null) {
				StringTokenizer st = new StringTokenizer(line, ":");
				// StringTokenizer skips empty fields, so "3::order:1" gives only three tokens and
				// the line is skipped.
				if (st.countTokens() < 4) {
					continue;
				}
				// A line whose id or life cycle type is not a number is skipped silently.
				try {
					int id = Integer.parseInt(st.nextToken());
					String objectType = st.nextToken();
					String objectName = st.nextToken();
					int lifeCycleType = Integer.parseInt(st.nextToken());
					
					List relatedProcesses = null;
					if (st.hasMoreTokens()) {
						String relatedProcessStr = st.nextToken();
						if (relatedProcessStr != null) {
							StringTokenizer processSt = new StringTokenizer(relatedProcessStr, ",");
							relatedProcesses = new ArrayList();
							while (processSt.hasMoreTokens()) {
								relatedProcesses.add(processSt.nextToken());
							}
						}
					}
					String businessItemName = correspondingBusinessItem(objectType);
					if (this.isImportRegistry || businessItemName != null) {
						// Outside import mode, addEntry already stores the entry under the current
						// business item name. This block then rewrites the SACL files of a renamed
						// type to match.
						int entryID = addEntry(objectType, objectName, lifeCycleType, relatedProcesses, id);
						if (!businessItemName.equals(objectType)) {
							updateObjectTypeInSACLFiles(getEntryWithID(entryID), businessItemName);
						}
					}
					else {
						// The business item no longer exists, so the editor for this id is closed
						// and its files are removed instead of loading the entry.
						if (businessItemName == null) {
							//delete the corresponding files
							modelAccess.closeObjectLifeCycleEditor(id + "");
							SACLFileUtil.removeAllAssociatedFiles(id + "", modelAccess.getProjectPath());
						}
					}
					
				} 
				catch (Exception ex) {
					continue;
				}
			}
			}
			finally {
				in.close();
			}
			// Rewrites the file so that dropped and renamed entries are also reflected on disk.
			persist(pathName);
			
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Return all the entries for an object type in the given project.
	 * @param objectType object type
	 * @return the Set of ObjectLifeCycleRegistryEntry's, if no object type exists in the project, return null
	 */
	public Set getEntries(String objectType) {
		if (objectType == null || entries == null) {
			businessItemNotFound();
			return null;
		}
		if (!isImportRegistry) {
			refreshEntries();
		}		
		if (entries.containsKey(objectType)) 
			return (Set)entries.get(objectType);
		else
			return null;
		
	}
	
	/**
	 * Return the entry that has the given object type, name and related processes.
	 * @param objectType object type
	 * @param objectName object name
	 * @param relatedProcesses related processes
	 * @return the ObjectLifeCycleRegistryEntry that satisfies the object type, name and related processes
	 */
	public ObjectLifeCycleRegistryEntry getEntry(String objectType, String objectName, List relatedProcesses) {
		if (objectType == null || objectName == null || entries == null) {
			return null;
		}
		if (!isImportRegistry) {
			refreshEntries();
		}
		
		if (!entries.containsKey(objectType)) {
			entryNotFound(objectName, objectType);
			return null;
		}
		else {
			
			Set objTypeEntries = (Set)entries.get(objectType);
			for (Iterator it = objTypeEntries.iterator(); it.hasNext();) {
				ObjectLifeCycleRegistryEntry entry =(ObjectLifeCycleRegistryEntry)it.next();
				if (entry.getObjectName().equals(objectName)) {
					if (entry.hasSameRelatedProcesses(relatedProcesses)) {
						return entry;
					}
				}
			}
		}
		entryNotFound(objectName, objectType);
		return null;
		
	}
	
	
	/**
	 * Return the ObjectLifeCycleRegistryEntry stored in the registry that corresponds to the object input parameter.
	 * The object could be a SimpleStateMachine or a ObjectNameTreeElement
	 * @param object either SimpleStateMachine or ObjectNameTreeElement
	 * @return the ObjectLifeCycleRegistryEntry that corresponds to the object, if no corresponding registry entry is found, return null. 
	 */
	public ObjectLifeCycleRegistryEntry getEntry(Object object) {
		return getEntry(object, false);
	}
	
	/**
	 * Related processes are compared as sets in both directions, so order and duplicates do not
	 * matter. A null list matches only an entry whose list is null.
	 */
	public ObjectLifeCycleRegistryEntry getEntry(Object object, boolean disableWarning) {
		String entryName = "";
		String objectType = "";
		List relatedProcess = null;
		if (object instanceof SimpleStateMachine) {
			entryName = ((SimpleStateMachine)object).getObjectName();
			objectType = ((SimpleStateMachine)object).getObjectType();
			relatedProcess = ((SimpleStateMachine)object).getRelatedProcesses();
		}
		else if (object instanceof ObjectNameTreeElement) {
			entryName = ((ObjectNameTreeElement)object).getObjectName();
			objectType = ((ObjectNameTreeElement)object).getObjectType();
			relatedProcess = ((ObjectNameTreeElement)object).getRelatedProcesses();
		}
		else {
			return null;
		}
		if (!isImportRegistry) {
			refreshEntries();
			String correspondingBusinessItem = correspondingBusinessItem(objectType);
			if (correspondingBusinessItem != null) {
				objectType = correspondingBusinessItem;
			}	
		}
		
		if (entries.containsKey(objectType)) {
			Set objTypeEntries = (Set)entries.get(objectType);
			for (Iterator it = objTypeEntries.iterator(); it.hasNext();) {
				ObjectLifeCycleRegistryEntry entry =(ObjectLifeCycleRegistryEntry)it.next();
				if (entry.getObjectName().equals(entryName)) {
					if (relatedProcess != null) {
						if (entry.getRelatedProcesses() != null && relatedProcess.containsAll(entry.getRelatedProcesses()) && entry.getRelatedProcesses().containsAll(relatedProcess)) {
							return entry;
						}
					}
					else if (entry.getRelatedProcesses() == null) {
						return entry;
					}
				}
			}
		}
		if (!disableWarning) {
			entryNotFound(entryName, objectType);
		}
		return null;
	}
	

	/**
	 * Return all the object types from the registry
	 * @return a Set of Strings which contains all the object types in the registry, which corresponds to all the business items in the project
	 */
	public Set getObjectTypes() {
		if (!isImportRegistry) {
			refreshEntries();
		}
		if (entries == null)
			return null;
		// Returns the live key set of the registry, not a copy.
		return entries.keySet();
	}
	
	/**
	 * Verify the correspondence between a business item and an object type(business item) in the registry
	 * @param businessItemName the name of the business item to be verified
	 * @return the business item name corresponding to the object type
	 */
	private String correspondingBusinessItem(String businessItemName) {
		InformationModel model = modelAccess.getInformationModel();
		List businessObjects = BOMDataAnalysisUtil.findAllTypes(model);
		
		if (businessObjects == null)
			return null;
		String businessItemUID = getBusinessItemUID(businessItemName);
		
		if (businessItemUID == null) {
			return businessItemName;
		}
		
		for (Iterator it = businessObjects.iterator(); it.hasNext();) {
			Object businessItemObj = it.next();
			if (businessItemObj instanceof com.ibm.btools.bom.model.artifacts.Class) {
				com.ibm.btools.bom.model.artifacts.Class businessItem = (com.ibm.btools.bom.model.artifacts.Class)businessItemObj;
				if (businessItem.getUid().equals(businessItemUID)) {
					return businessItem.getName();
				}
			}
		}
		
		return null;
	}
	

	
	/**
	 * Return a list of used IDs in the registry
	 * @return list of Integer representing used Ids
	 */
	private List getUsedIDs() {
		List usedIDs = new ArrayList();
		for (Iterator iterator = getObjectTypes().iterator();iterator.hasNext();) {
			Object objectType = iterator.next();
			for (Iterator iterator2 = getEntries((String)objectType).iterator(); iterator2
					.hasNext();) {
				Object entry = iterator2.next();
				usedIDs.add(((ObjectLifeCycleRegistryEntry)entry).getId());
			}
		}
			
		return usedIDs;
	}
	
	/**
	 * Return a new usable id that isn't used by the registry file.
	 * @return a new id
	 */
	public int getNewId() {
		int id = 0;
		while (getUsedIDs().contains(id)) {
			id++;
		}
		return id;
	}
	
	/**
	 * Add a generated state machine to the registry, and then save the state machine in the project path. (as xml file <id>.sacl)
	 * @param sm State machine to be saved
	 * @return unique id that is assigned to the saved file
	 */
	public int addAndSaveGeneratedStateMachine(SimpleStateMachine sm, boolean force) {
		
		int id = getNewId();
		id = addEntry(sm.getObjectType(), sm.getObjectName(), sm.getLifeCycleType(), sm.getRelatedProcesses(), id);
		
		SACLStateMachineModelGenerator generator = new SACLStateMachineModelGenerator();
	
		generator.saveConcreteStateMachine(generator.generateConcreteStateMachine(sm), modelAccess.getProjectPath(), id + "", force);
		deleteSaclexFile(id);
	
		return id;
	}
	
	/**
	 * Delete a saclex file.
	 * @param id
	 */
	public void deleteSaclexFile(int id) {
		// The editor for "<id>.sacl" is closed after a warning, before the matching "<id>.saclex"
		// file is deleted.
		if (editorIsOpen(id + ".sacl")) {
			Shell shell = new Shell();
			MessageBox msgbox = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES);
			msgbox.setText("Warning");
			msgbox.setMessage("Object Life Cycle editor for " + getEntryWithID(id).getObjectName() + " will be closed.");
			msgbox.open();
			shell.dispose();
			modelAccess.closeObjectLifeCycleEditor(id + "");
		}
		File saclexFile = new File(this.modelAccess.getProjectPath() + id + ".saclex");
		saclexFile.delete();
		return;
	}
	
	/*
	 * Check if an editor for the given file is open in the workbench
	 */
	private boolean editorIsOpen(String fileName) {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();
		String projectName = modelAccess.getProjectName();
		IProject myProject = root.getProject(projectName);

		IFile saclFile = myProject.getFile(fileName);
		
		IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	    IWorkbenchPage activePage  = activeWindow.getActivePage();
	    FileEditorInput input = new FileEditorInput(saclFile);
	    IEditorPart editor = activePage.findEditor(input);
	    if(editor != null) {
	    	return true;
	    }
	    return false;
	}
	
	/**
	 * Return an ObjectLifeCycleRegistryEntry, identified by the id.
	 * @param id
	 * @return the ObjectLifeCycleRegistryEntry with the same id
	 */
	public ObjectLifeCycleRegistryEntry getEntryWithID(int id) {
		for (Iterator iterator = getObjectTypes().iterator();iterator.hasNext();) {
			Object objectType = iterator.next();
			for (Iterator iterator2 = getEntries((String)objectType).iterator(); iterator2
					.hasNext();) {
				Object entry = iterator2.next();
				if (((ObjectLifeCycleRegistryEntry)entry).getId() == id) {
					return (ObjectLifeCycleRegistryEntry)entry;
				}
			}
		}
		return null;
	}
	

	/**
	 * Update a sacl file with global name represented by the state machine sm, with id as file names.
	 * @param sm SimpleStateMachine, which will be updated
	 * @param id Id of the sacl file to be updated
	 */
	public void updateEntrySaclStateMachine(SimpleStateMachine sm, int id) {
		updateEntrySaclStateMachine(sm, id, false);
	}
	
	/**
	 * Update a sacl file with global name represented by the state machine sm, with id as file names.
	 * @param sm SimpleStateMachine, which will be updated
	 * @param id Id of the sacl file to be updated
	 */
	public void updateEntrySaclStateMachine(SimpleStateMachine sm, int id, boolean inTempDir) {
		String path = modelAccess.getProjectPath();
		if (inTempDir) {
			path += File.separator + "_temp";
		}
		SACLRoot root = SACLFileUtil.loadFileSACL(path, id + ".sacl");
		StateMachineDefinition smDef = root.getStateMachineDefinition();
		smDef.setName(sm.getUniqueName());
		smDef.setDisplayName(sm.getUniqueName());
		smDef.setDescription(sm.getObjectType() + ":" + sm.getObjectName());
		root.setStateMachineDefinition(smDef);
		
		SACLFileUtil.saveFileSACL(root, path, id + "");
	}

	public boolean isEmpty() {
		if (!isImportRegistry) {
			refreshEntries();
		}
		if (entries.size() == 0)
			return true;
		return false;
	}
	
	
	/**
	 * Store the uidmap to the given path name
	 * @param pathName
	 */
	
	private void persistUIDMap(String pathName) {
		if (pathName == null)
			return;		
	
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(new File(pathName + UID_MAP_FILENAME)));
			try {
			if (uidmap.keySet() != null) {
				for (Iterator keyIt = uidmap.keySet().iterator(); keyIt.hasNext();) {
					String currentObjectType = (String)keyIt.next();
					String uid = uidmap.get(currentObjectType);
					out.write(currentObjectType + ":" + uid);
					out.write("\n");
				}
			}
			}
			finally {
				out.close();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The map is replaced only when the file exists. Lines that do not have exactly two fields are
	 * skipped.
	 */
	private void loadUIDMap(String pathName) {
		File mapFile = new File(pathName + UID_MAP_FILENAME);
		if (!mapFile.exists())
			return;
		this.uidmap = new HashMap<String, String>();
		try {
			BufferedReader in = new BufferedReader(new FileReader(mapFile));
			String line;
			while ((line = in.readLine()) != null) {
				StringTokenizer st = new StringTokenizer(line, ":");
				if (st.countTokens() != 2) {
					continue;
				}
				try {

						String objectType = st.nextToken();
						String uid = st.nextToken();
						uidmap.put(objectType, uid);
						
				} 
				catch (Exception ex) {
					continue;
				}
			}
			in.close();
						
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Return the business item's UID according to the UID map
	 * @param businessItemName the name of the business item
	 * @return a String of the UID
	 */
	private String getBusinessItemUID(String businessItemName) {
		if (uidmap == null)
			return null;
		return uidmap.get(businessItemName);
	}
	
	/**
	 * Return the UID corresponding to the business item
	 * @param businessItemName the name of the business item
	 * @return a String of the UID
	 */
	private String correspondingUID(String businessItemName) {
		InformationModel model = modelAccess.getInformationModel();
		List businessObjects = BOMDataAnalysisUtil.findAllTypes(model);
		
		for (Iterator it = businessObjects.iterator(); it.hasNext();) {
			Object businessItemObj = it.next();
			if (businessItemObj instanceof com.ibm.btools.bom.model.artifacts.Class) {
				com.ibm.btools.bom.model.artifacts.Class businessItem = (com.ibm.btools.bom.model.artifacts.Class)businessItemObj;
				if (businessItem.getName().equals(businessItemName)) {
					return businessItem.getUid();
				}
			}
		}
		
		return null;
	}
	
	
	/*
	 * Drop entries whose business item no longer exists and rename entries whose business item was renamed
	 */
	private void refreshEntries() {
		
		// Iterates over a copy of the keys because entries are removed and added inside the loop.
		for (Iterator it = new ArrayList(entries.keySet()).iterator(); it.hasNext();) {
			String objectType = (String)it.next();
			String correspondingBusinessItem = correspondingBusinessItem(objectType);
			// The business item is gone: every entry's editor is closed, its files are removed and
			// the type is dropped.
			if (correspondingBusinessItem == null) {
				Set modifiedEntrySet = new HashSet();
				for (Iterator entryIt = ((Set)entries.get(objectType)).iterator(); entryIt.hasNext();) {
					
					ObjectLifeCycleRegistryEntry entry = (ObjectLifeCycleRegistryEntry)entryIt.next();
					//close the editor and delete the files of the entry
					modelAccess.closeObjectLifeCycleEditor(entry.getId() + "");
					SACLFileUtil.removeAllAssociatedFiles(entry.getId() + "", modelAccess.getProjectPath());
				}
				entries.remove(objectType);
			}
			else if (!correspondingBusinessItem.equals(objectType)) {
				Set modifiedEntrySet = new HashSet();
				for (Iterator entryIt = ((Set)entries.get(objectType)).iterator(); entryIt.hasNext();) {
					
					ObjectLifeCycleRegistryEntry entry = (ObjectLifeCycleRegistryEntry)entryIt.next();
					modifiedEntrySet.add(entry);
					updateObjectTypeInSACLFiles(entry, correspondingBusinessItem);
				}
				entries.remove(objectType);
				entries.put(correspondingBusinessItem, modifiedEntrySet);
				
				String correspondingUID = correspondingUID(correspondingBusinessItem);
				if (correspondingBusinessItem != null && correspondingUID != null) {
					uidmap.remove(objectType);
					uidmap.put(correspondingBusinessItem, correspondingUID);
				}
			}
		}
		
	}
	
	
	/**
	 * Keeps only the UID mappings whose object type is still a key in the registry.
	 */
	public void refreshUIDmap() {
		HashMap<String, String> newUIDmap = new HashMap<String, String>();
		for (Iterator it = entries.keySet().iterator(); it.hasNext();) {
			String businessItem = (String)it.next();
			if (uidmap.get(businessItem) != null) {
				newUIDmap.put(businessItem, uidmap.get(businessItem));
			}
		}
		this.uidmap = newUIDmap;
	}
	
	/**
	 * Update the existing sacl files corresponding to the entry, with the new object name
	 * @param entry
	 * @param correspondingBusinessItem
	 */
	private void updateObjectTypeInSACLFiles(ObjectLifeCycleRegistryEntry entry, String correspondingBusinessItem) {
		SimpleStateMachine sm = entry.getSimpleStateMachine(modelAccess.getProjectPath());
		sm.setObjectType(correspondingBusinessItem);
		updateEntrySaclStateMachine(sm, entry.getId());
	}


	public void setImportRegistry(boolean isImportRegistry) {
		this.isImportRegistry = isImportRegistry;
	}

	private void entryNotFound(String objectName, String objectType) {

		Shell shell = new Shell();
		MessageBox msgbox = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES);
		msgbox.setText("Business Item Not Found");
		msgbox.setMessage("The business item " + objectType + " cannot be found. Object life cycles for this business item will be deleted.");
		msgbox.open();
		shell.dispose();
	
	}
	
	private void businessItemNotFound() {

		Shell shell = new Shell();
		MessageBox msgbox = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES);
		msgbox.setText("Object Life Cycle Not Found");
		msgbox.setMessage("The business item cannot be found.");
		msgbox.open();
		shell.dispose();
		
}

	
}
