package com.ibm.bpia.objectlifecycle.subplugins.generatefromlifecycles;

import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.bpia.objectlifecycle.cleanup.DecisionCleanUpTransformation;
import com.ibm.bpia.objectlifecycle.osmtobom.ObjStateMachineToBOMProcessGenerator;
import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.statemachine.CompositeStateMachine;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistryEntry;
import com.ibm.bpia.objectlifecycle.ui.wizards.ObjectNameTreeElement;
import com.ibm.bpia.objectlifecycle.ui.wizards.ProcessModelGenerationWizard;
import com.ibm.bpia.sacl.SACLRoot;
import com.ibm.btools.bom.model.processes.activities.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Subplugin for triggering the generation of process model(s) from BOM-style
 * object state machines.
 * 
 */
public class ObjStateMachinesToBOMProcessModelSubPlugin extends
		ObjectLifeCycleModelAccess {
	/**
	 * Constructor for ObjStateMachinesToBOMProcessModelSubPlugin.
	 */
	public ObjStateMachinesToBOMProcessModelSubPlugin() {
		super("Transform: Object Life Cycles -> Process");
	}

	/**
	 * Method run by ModelAccess library for starting the actual functionality.
	 * Any other methods may be declared in this class, but the ModelAccess
	 * library will always trigger this method to start processing.
	 */
	@Override
	public void run() throws ModelAccessException {
		// create Wizard
		ProcessModelGenerationWizard wizard = new ProcessModelGenerationWizard(
				this);

		// initialize
		wizard.init();
		// create the dialog
		IWorkbenchWindow activeWindow = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		WizardDialog dialog = new WizardDialog(activeWindow.getShell(), wizard);
		// open the dialog
		dialog.open();

	}

	/**
	 * Method for generation of one process from one or more object life cycles
	 * as input. If one is provided, it is used directly as a simple state
	 * machine. If several are provided, they are combined into a composite
	 * state machine without any validation of the input data. The generated
	 * process is cleaned up and persisted.
	 * 
	 * @param selectedObjectLifeCycles the list of elements referencing the desired state machines
	 * @param processName the name of the new process
	 */
	public void generateProcessModelFromObjectLifeCycles(List<ObjectNameTreeElement> selectedObjectLifeCycles, String processName) {
		// A null selection produces nothing. An empty list still reaches the composite branch
		// below and generates from an empty composite.
		if (selectedObjectLifeCycles == null) // nothing selected
			return;

		
		ObjStateMachineToBOMProcessGenerator generator = 
			new ObjStateMachineToBOMProcessGenerator(this);
		ObjectLifeCycleRegistry registry = 
			new ObjectLifeCycleRegistry(this);
		registry.load(getProjectPath());

		Activity generatedProcess;
		// Every size except exactly one takes the composite path.
		if (selectedObjectLifeCycles.size() != 1) { // generate from composite
			// find the right files and construct the composite state machine:
			CompositeStateMachine csm = new CompositeStateMachine();		
			Iterator<ObjectNameTreeElement> it = selectedObjectLifeCycles.iterator();
			while (it.hasNext()) {
				ObjectNameTreeElement selection = it.next();

				ObjectLifeCycleRegistryEntry entry = 
					registry.getEntry(selection);

				// Selections without a registry entry are dropped, so the composite can hold fewer
				// machines than were selected.
				if (entry == null) {
					continue;
				}

				// These steps match ObjectLifeCycleRegistryEntry.getSimpleStateMachine, and both
				// must restore the same fields from the entry.
				SACLRoot rootSACL = SACLFileUtil.loadFileSACL(getProjectPath(),
						entry.getFileName());
				SimpleStateMachine sm = SACLFileUtil
						.getSimpleStateMachine(rootSACL
								.getStateMachineDefinition());
				// some state machine info were left aside (to keep serialized size small),
				// let's add it again:
				sm.setObjectType(entry.getObjectType());
				sm.setObjectName(entry.getObjectName());
				sm.setLifeCycleType(entry.getLifeCycleType());
				sm.setRelatedProcesses(entry.getRelatedProcesses());

				csm.addToComposition(sm);
			}
			generatedProcess = generator.generateBOMProcess(csm, processName);
		} else { // using simple state machine for creation
			ObjectLifeCycleRegistryEntry entry = 
				registry.getEntry(selectedObjectLifeCycles.get(0));

			// When the single selection has no entry, nothing is generated or persisted.
			if (entry == null) {
				return;
			}

			SACLRoot rootSACL = SACLFileUtil.loadFileSACL(getProjectPath(),
					entry.getFileName());
			SimpleStateMachine sm = SACLFileUtil
					.getSimpleStateMachine(rootSACL
							.getStateMachineDefinition());
			// some state machine info were left aside (to keep serialized size
			// small),
			// let's add it again:
			sm.setObjectType(entry.getObjectType());
			sm.setObjectName(entry.getObjectName());
			sm.setLifeCycleType(entry.getLifeCycleType());
			sm.setRelatedProcesses(entry.getRelatedProcesses());

			generatedProcess = generator.generateBOMProcess(sm, processName);
		}

		try {
			// The cleanup runs before the null check below, so it also receives a null process.
			// Any exception it throws skips persisting.
			DecisionCleanUpTransformation.cleanUpDecisionProbabilities(generatedProcess);

			// persist the model
			List newElements = new ArrayList();
			if (generatedProcess != null) {
				newElements.add(generatedProcess);
			}
			// persist is called even when the list is empty.
			persist(newElements);
		} catch (Exception e) {
			// Failures are printed and passed on to the caller.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
}
