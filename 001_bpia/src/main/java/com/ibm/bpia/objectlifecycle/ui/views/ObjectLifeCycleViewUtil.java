package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistryEntry;
import com.ibm.bpia.sacl.SACLRoot;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * This class implements utility methods used from the ObjectLifeCycle TableViews. Methods to reload views, rename object names, etc...
 */
public class ObjectLifeCycleViewUtil  {

	/**
	 * The plugin being executed.
	 */
	private ObjectLifeCycleModelAccess plugin;
	
	
	/**
	 * Create an utility object for this plugin.
	 * @param thisPlugin
	 */
	public ObjectLifeCycleViewUtil(ObjectLifeCycleModelAccess thisPlugin) {
		this.plugin = thisPlugin;
	}
	
	/**
	 * Rename an object life cycle.
	 * @param renamedEntry the original object life cycle to rename.
	 * @param registry the registry object lifecycle.
	 * @return the new ObjectLifeCycleRegistryEntry corresponding to the newly renamed object life cycle.
	 */
	public ObjectLifeCycleRegistryEntry renameOLC(ObjectLifeCycleRegistryEntry renamedEntry, ObjectLifeCycleRegistry registry) {
			
			// A null entry, such as one not found in the registry, returns null with no dialog, so
			// the caller treats it like Cancel.
			if (renamedEntry == null) {
				return null;
			}

			// Holds names of entries with the same object type, life cycle type and related
			// processes. A new name matching any of these is rejected. The entry being renamed is
			// in this list too.
			ArrayList existingNameForSimilarEntry = new ArrayList();
			
			for (ObjectLifeCycleRegistryEntry entry : (Set<ObjectLifeCycleRegistryEntry>) registry.getEntries(renamedEntry.getObjectType())) {
				if (entry.getLifeCycleType() == renamedEntry.getLifeCycleType()
						&& entry.hasSameRelatedProcesses(renamedEntry)) {
					existingNameForSimilarEntry.add(entry.getObjectName());
				}
			}

	        // The dialog is prefilled with the current name and has no validator, so every check
	        // below runs only after OK is pressed.
	        Shell dialogShell = new Shell();
	        InputDialog inputDialog = new InputDialog(
	        		dialogShell, "New Name", "Enter a new name for the object life cycle.", renamedEntry.getObjectName(), null);
	        String newOLCName = "";

	        // The dialog reopens until the name is non-empty, differs from the current name and is
	        // unused among similar entries. Cancel is the only other way out, and it returns null.
	        while (newOLCName.equals("")) {
	        	
				int buttonPressed = inputDialog.open();
		        if(buttonPressed != Window.OK) {
		        	dialogShell.dispose();
		        	return null;
		        }
		        newOLCName = inputDialog.getValue();
		        // Keeping the current name counts as invalid, so pressing OK without editing shows
		        // the warning and reopens the dialog.
		        if(newOLCName.equals("") || newOLCName.equals(renamedEntry.getObjectName())) {
					MessageBox msgbox = new MessageBox(dialogShell, SWT.ICON_WARNING | SWT.YES);
					msgbox.setText("Incorrect Name");
					msgbox.setMessage("Enter a new name for the object life cycle.");
					msgbox.open();
					newOLCName = "";
		        }
				if (existingNameForSimilarEntry.contains(newOLCName)) {
					MessageBox msgbox = new MessageBox(dialogShell, SWT.ICON_WARNING | SWT.YES);
					msgbox.setText("Incorrect Name");
					msgbox.setMessage("This name is already used. Enter a new name for the object life cycle.");
					msgbox.open();
					newOLCName = "";
				}
			} 
	        
	        dialogShell.dispose();

	        // Builds a copy that differs only in its name. The registry is not changed here; the
	        // caller removes the old entry and adds, stores and persists this one.
	        ObjectLifeCycleRegistryEntry newEntry = new ObjectLifeCycleRegistryEntry();
	        newEntry.setObjectName(newOLCName);
	        newEntry.setObjectType(renamedEntry.getObjectType());
	        newEntry.setLifeCycleType(renamedEntry.getLifeCycleType());
	        newEntry.setRelatedProcesses(renamedEntry.getRelatedProcesses());
	        newEntry.setId(renamedEntry.getId());
	        return newEntry;
	}
		
	/**
	 * Reload the object life cycle view. 
	 * @param renamedEntries the newly renamed objects, if there was a renaming.
	 * @param otherStateMachines the set of state machine to display.
	 * @param registry the object life cycle registry.
	 * @param disableWarning disable the warning when a state machine corresponding to an entry has not been found.
	 */
	public void reloadOLCView(ArrayList<ObjectLifeCycleRegistryEntry> renamedEntries, Set otherStateMachines, ObjectLifeCycleRegistry registry, boolean disableWarning) {

		Set smSet = new HashSet();
		ArrayList<ObjectLifeCycleRegistryEntry> entries = new ArrayList();

		// Renamed entries come first. The other state machines are converted to entries through
		// the registry below.
		if (renamedEntries != null) {
			entries.addAll(renamedEntries);
		}
		// State machines with no registry entry are dropped from the reloaded view.
		for (Object sm : otherStateMachines) {
			ObjectLifeCycleRegistryEntry entry = registry.getEntry(sm, disableWarning); 
			if (entry == null) {
				// After the first missing entry, the remaining lookups pass true, so one reload
				// raises at most one missing-entry warning.
				disableWarning = true;
			} else {
				entries.add(entry);
			}
		}
		
		
		if (entries != null) {
			for (ObjectLifeCycleRegistryEntry entry : entries) {
				// A renamed list may hold nulls; they are skipped rather than loaded.
				if (entry == null) {
					continue;
				}
				// Each machine is rebuilt from its SACL file. The registry's type, name, life
				// cycle type and processes are then set on it, so the view shows registry names
				// rather than names from the file.
				SACLRoot rootSACL = SACLFileUtil.loadFileSACL(plugin.getProjectPath(), entry.getFileName());
        		SimpleStateMachine sm = SACLFileUtil.getSimpleStateMachine(rootSACL.getStateMachineDefinition());

				sm.setObjectType(entry.getObjectType());
				sm.setObjectName(entry.getObjectName());
				sm.setLifeCycleType(entry.getLifeCycleType());
				sm.setRelatedProcesses(entry.getRelatedProcesses());
		    	smSet.add(sm);
			}
		}
		
		// Eclipse returns null here when there is no active workbench window or when called
		// outside the UI thread, so this must run on the UI thread.
		IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage activePage = activeWindow.getActivePage();

		IViewPart generatedSMView = null;
		try {
			generatedSMView = activePage
					.showView("com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleView");
			// The table input is replaced by a new set and sorted on column 0. The earlier input
			// set is not modified.
			if (generatedSMView instanceof ObjectLifeCycleView) { 		
				TableViewer viewer = ((ObjectLifeCycleView) generatedSMView).getTableViewer();
				viewer.setInput(smSet);
				((ObjectLifeCycleView) generatedSMView).sortArray(0);
			}
    	} catch (PartInitException e) {
    		// If the view cannot be opened, the error is only printed and the rebuilt set is
    		// discarded.
    		e.printStackTrace();
    	}
	}
	
	/**
	 * Show the list of state machines in parameters.
	 * @param entries the list of entries to show.
	 */
	public void showView(List<ObjectLifeCycleRegistryEntry> entries) {

		Set smSet = new HashSet();

		// Unlike reloadOLCView, null elements are not skipped, so every entry must be non-null.
		if (entries != null) {
			for (ObjectLifeCycleRegistryEntry entry : entries) {
				SACLRoot rootSACL = SACLFileUtil.loadFileSACL(plugin.getProjectPath(), entry.getFileName());
        		SimpleStateMachine sm = SACLFileUtil.getSimpleStateMachine(rootSACL.getStateMachineDefinition());

				sm.setObjectType(entry.getObjectType());
				sm.setObjectName(entry.getObjectName());
				sm.setLifeCycleType(entry.getLifeCycleType());
				sm.setRelatedProcesses(entry.getRelatedProcesses());
		    	smSet.add(sm);
			}
		}
		
		IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage activePage = activeWindow.getActivePage();

		IViewPart generatedSMView = null;
		try {
			generatedSMView = activePage
					.showView("com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleView");
			if (generatedSMView instanceof ObjectLifeCycleView) { 		
				TableViewer viewer = ((ObjectLifeCycleView) generatedSMView).getTableViewer();
				viewer.setInput(smSet);
				((ObjectLifeCycleView) generatedSMView).sortArray(0);
			}
    	} catch (PartInitException e) {
    		e.printStackTrace();
    	}
	}
	
	
	/**
	 * Refresh the state machine previously displayed, reloading it from the SACL file, so it has the latest values.
	 * @param newInput the original state machine to display, which is a SimpleStateMachine object.
	 * @return the updated state machine.
	 */
	public Object refreshStateMachine(Object newInput) {
		// Any input that is not a SimpleStateMachine throws ClassCastException.
		SimpleStateMachine currentStateMachine = (SimpleStateMachine)newInput;
		return refreshStateMachine(currentStateMachine);
	}

	/**
	 * Refresh the state machine previously displayed, reloading it from the SACL file, so it has the latest values.
	 * @param currentStateMachine the original state machine to display, which is a SimpleStateMachine object.
	 * @return the updated state machine.
	 */
	public SimpleStateMachine refreshStateMachine(SimpleStateMachine currentStateMachine) {
		// By default no build warnings are shown, but missing-registry warnings are.
		return refreshStateMachine(currentStateMachine, false);
	}
	
	/**
	 * Refresh the state machine previously displayed, reloading it from the SACL file, so it has the latest values.
	 * @param currentStateMachine the original state machine to display, which is a SimpleStateMachine object.
	 * @param displayWarnings true if any warning should be displayed when building the state machine.
	 * @return the updated state machine.
	 */
	public SimpleStateMachine refreshStateMachine(SimpleStateMachine currentStateMachine, boolean displayWarnings) {
		return refreshStateMachine(currentStateMachine, displayWarnings, false);
	}
	
	/**
	 * Refresh the state machine previously displayed, reloading it from the SACL file, so it has the latest values.
	 * @param currentStateMachine the original state machine to display, which is a SimpleStateMachine object.
	 * @param displayFinalWarnings true if any warning should be displayed when building the state machine.
	 * @param disableRegistryWarning Disable warnings when missing state machine in registry.
	 * @return the updated state machine, or null if it is not in the registry.
	 */
	public SimpleStateMachine refreshStateMachine(SimpleStateMachine currentStateMachine, boolean displayFinalWarnings, boolean disableRegistryWarning) {
		// The registry is read from disk on every call, so the result reflects the last persisted
		// registry rather than any registry held in memory.
		ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(plugin);
		registry.load(plugin.getProjectPath());
		ObjectLifeCycleRegistryEntry currentEntry = registry.getEntry(currentStateMachine, disableRegistryWarning);
		if (currentEntry == null) {
			return null;
		}

		SACLRoot rootSACL = SACLFileUtil.loadFileSACL(plugin.getProjectPath(), currentEntry.getFileName());
		// Only the life cycle type is copied from the displayed machine. Everything else comes
		// from the SACL file.
		SimpleStateMachine refreshedSM = SACLFileUtil.getSimpleStateMachine(rootSACL.getStateMachineDefinition(), displayFinalWarnings);
		refreshedSM.setLifeCycleType(currentStateMachine.getLifeCycleType());
		return refreshedSM;
	}


}
