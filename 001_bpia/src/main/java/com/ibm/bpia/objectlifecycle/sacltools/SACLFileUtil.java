package com.ibm.bpia.objectlifecycle.sacltools;

import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.sacl.FinalState;
import com.ibm.bpia.sacl.InitialState;
import com.ibm.bpia.sacl.SACLRoot;
import com.ibm.bpia.sacl.State;
import com.ibm.bpia.sacl.StateMachineDefinition;
import com.ibm.bpia.sacl.Transition;
import com.ibm.bpia.sacl.util.SACLResourceFactoryImpl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Static helpers that load and save SACL files through EMF, turn a StateMachineDefinition into a
 * SimpleStateMachine, and delete SACL files with their companion files.
 */
public class SACLFileUtil {

	/**
	 * Load model to SACL model 
	 * @param pathName - the folder containing the SACL file.
	 * @param fileName - the name of the SACL file to load.
	 */
	
	public static SACLRoot loadFileSACL(String pathName, String fileName) {

		// create resource set and resource 
		ResourceSet resourceSet = new ResourceSetImpl();
		// The "*" key maps every file extension to the SACL factory, so the file is parsed as SACL
		// whatever its suffix.
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(
				"*", new SACLResourceFactoryImpl()); 
		//create URI from the given parameters
		String filepath = fileName;	
		// Unlike saveFileSACL, the file name is used as given and no ".sacl" suffix is added.
		File dir = new File(pathName); 
		File newfile = new File(dir, filepath); 
		String filePath = newfile.getAbsolutePath();
		URI inputURI = URI.createFileURI(filePath); 
		Resource input = resourceSet.createResource(inputURI);

		// load the file into the resource
		try{ 
			// If loading fails, the error is printed and shown in a dialog, and null is returned.
			input.load(null); 
		} catch(IOException e) {
			e.printStackTrace();
			Shell shell = new Shell();
			MessageBox msgbox = new MessageBox(shell, SWT.ICON_ERROR | SWT.YES);
			msgbox.setText("Error");
			msgbox.setMessage(e.getLocalizedMessage());
			msgbox.open();
			shell.dispose();
			return null;
		}
		// Assumes the SACLRoot is the first root object in the file.
		SACLRoot smModel = (SACLRoot)input.getContents().get(0);
		
		return smModel;
	}

	/**
	 * Writes the model to pathName/fileName.sacl, with ".sacl" always appended. A deep copy is
	 * saved because adding an EObject to a resource's contents takes it out of its previous
	 * resource, which would change the caller's model.
	 */
	public static void saveFileSACL(SACLRoot modelSACL, String pathName, String fileName) {
		// create resource set and resource 
		ResourceSet resourceSet = new ResourceSetImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(
				"*", new SACLResourceFactoryImpl()); 
			String filepath = fileName + ".sacl";	
			File dir = new File(pathName); 
			File newfile = new File(dir, filepath); 
			String filePath = newfile.getAbsolutePath();
			URI outputURI = URI.createFileURI(filePath); 
			Resource output = resourceSet.createResource(outputURI); 

			// clear the output contents, then add a copy of the model
			int size = output.getContents().size();
			for (int i = 0; i < size; i++) {
				output.getContents().remove(i);
			} 

			EObject eObjectSACLModel = (EObject)(modelSACL);			
			eObjectSACLModel = EcoreUtil.copy(eObjectSACLModel);
			output.getContents().add(eObjectSACLModel);
	
			// Save the contents of the resource
			try {
				// A save failure is printed and shown in a dialog, so the user knows the file was
				// not written.
				output.save(Collections.EMPTY_MAP);
			}
			catch(IOException e)
			{
				e.printStackTrace();
				Shell shell = new Shell();
				MessageBox msgbox = new MessageBox(shell, SWT.ICON_ERROR | SWT.YES);
				msgbox.setText("Error");
				msgbox.setMessage("The object life cycle could not be saved: " + e.getLocalizedMessage());
				msgbox.open();
				shell.dispose();
			}
	}
	
	/**
	 * Extract simple state machine from emf model.
	 * @param smDefinition - state machine definition.
	 * @return - a new simple state machine
	 */
	public static SimpleStateMachine getSimpleStateMachine(StateMachineDefinition smDefinition) {
		// Warning dialogs are off by default.
		return getSimpleStateMachine(smDefinition, false);
		
	}

	/**
	 * The definition name must have the form Type_Name[_Process...]. For example,
	 * "Order_PO_Ship_Bill" gives type "Order", name "PO" and related processes [Ship, Bill].
	 * Returns null if the definition is null or its name has no underscore.
	 */
	public static SimpleStateMachine getSimpleStateMachine(StateMachineDefinition smDefinition, boolean displayWarnings) {
		if (smDefinition == null) {
			return null;
		}
		
		SimpleStateMachine smSimple = new SimpleStateMachine();

		//set object name and type by its definition name
		String[] smName = smDefinition.getName().split("_");
		if (smName.length <= 1) {
			System.err.println("sm file corrupted");
			return null;
		}
		smSimple.setObjectType(smName[0]);
		smSimple.setObjectName(smName[1]);
		if (smName.length > 2) {
			List relatedProcesses = new ArrayList();
			for (int i = 2; i < smName.length; i++) {
				relatedProcesses.add(smName[i]);
			}
			smSimple.setRelatedProcesses(relatedProcesses);
		}
		
		//setup a simple state machine with its initial, final and default states
		boolean transitionNameLost = false;
		Iterator transIt = smDefinition.getMainStateMachine()
				.getTransitions().iterator();
		while (transIt.hasNext()) {
			Transition trans = (Transition) transIt.next();
			String transName;
			// The operation name takes precedence over the transition's own name.
			if (trans.getOperation() != null) {
				transName = trans.getOperation().getName();
			} else {
				transName = trans.getName();
			}
			// The initial-to-final case is tested first so that the more general branches below do
			// not pick it up. Transitions that match no branch are dropped.
			if (trans.getTargetState() instanceof FinalState
					&& trans.getSourceState() instanceof InitialState) {
				smSimple.addInitialToFinalTransition(trans.getDescription());
			} else if (trans.getSourceState() instanceof InitialState
					&& trans.getTargetState() instanceof State) {
				smSimple.addInitialTransition(
						((State) trans.getTargetState()).getDisplayName(),
						transName, trans.getDescription());
			} else if (trans.getTargetState() instanceof FinalState
					&& trans.getSourceState() instanceof State) {
				// Only the source state is kept for a final transition, and its name and
				// description are lost. A transition with an operation sets the flag for the
				// warning below.
				smSimple.addFinalTransition(
						((State) trans.getSourceState()).getDisplayName());
				if (trans.getOperation() != null) {
					transitionNameLost = true;
				}
			} else if (trans.getSourceState() instanceof State
					&& trans.getTargetState() instanceof State) {
				smSimple.addTransition(
						((State) trans.getSourceState()).getDisplayName(),
						((State) trans.getTargetState()).getDisplayName(),
						transName, trans.getDescription());
			}
		}
		
		// Every final state is reduced to the one final state of the simple machine.
		if (smDefinition.getMainStateMachine().getFinalStates().size() > 1 && displayWarnings) {
			Shell shell = new Shell();
			MessageBox msgbox = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES);
			msgbox.setText("Warning");
			msgbox.setMessage("This object life cycle has multiple final states, "
					+ "which will be merged into one in the generated image.");
			msgbox.open();	
			shell.dispose();
		}
		
		if (transitionNameLost && displayWarnings) {
			Shell shell = new Shell();
			MessageBox msgbox = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES);
			msgbox.setText("Warning");
			msgbox.setMessage("This object life cycle has labels on some final transitions, "
					+ "which will be suppressed in the generated image.");
			msgbox.open();
			shell.dispose();
		}
		
		smSimple.addInitialAndFinalStates();
		
		//add the states
		Iterator stateIt = smDefinition.getMainStateMachine().getStates().iterator();
		Object stateObj;
		while(stateIt.hasNext()) {
			stateObj = stateIt.next();
			// Entries in the state list that are not State instances are skipped.
			if (stateObj instanceof State) {
				State state = (State) stateObj;
				smSimple.addState(state.getDisplayName(), state.getDescription());
			}
		}		
		
		return smSimple;
	}
	
	
	/**
	 * Remove a single file name given
	 * @param fileName
	 */
	public static void removeFile(String fileName, String pathName) {
		if (fileName == null) {
			return;
		}
		
		// The path and the name are joined without a separator, so pathName must end with one. For
		// example, "/tmp/models/" + "a.sacl".
		File f = new File(pathName + fileName);
		// A missing file is silently ignored. Every other failure throws IllegalArgumentException.
		if (!f.exists())
			return;
		if (!f.canWrite())
			throw new IllegalArgumentException("Delete: write protected: " + fileName);
		// Directories are deleted only when they are empty.
		if (f.isDirectory()) {
			String[] files = f.list();
			if (files.length > 0)
				throw new IllegalArgumentException("Delete: directory not empty: " + fileName);
		}
		// Attempt to delete it
		boolean success = f.delete();
		if (!success)
			throw new IllegalArgumentException("Delete: deletion failed");
	}
	
	/**
	 * Removes all files with the same name root. 
	 * This includes sacl, saclex and mon associated files.
	 * @param fileName
	 */
	public static void removeAllAssociatedFiles(String fileName, String pathName) {
		if (fileName == null || pathName == null) {
			return;
		}
		// The first failing removal throws, and the remaining files are not tried.
		removeFile(fileName + ".sacl", pathName);
		removeFile(fileName + ".saclex", pathName);
		removeFile(fileName + ".sacl.mon", pathName);
	}
	
}
