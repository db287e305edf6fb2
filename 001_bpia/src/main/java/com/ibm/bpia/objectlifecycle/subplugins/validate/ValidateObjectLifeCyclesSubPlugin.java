package com.ibm.bpia.objectlifecycle.subplugins.validate;

import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistryEntry;
import com.ibm.bpia.objectlifecycle.ui.views.OLC_InconsistencyView;
import com.ibm.bpia.objectlifecycle.ui.wizards.ObjectNameTreeElement;
import com.ibm.bpia.objectlifecycle.ui.wizards.ValidationWizard;
import com.ibm.bpia.sacl.SACLRoot;

import java.util.Set;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class ValidateObjectLifeCyclesSubPlugin extends ObjectLifeCycleModelAccess {

	/**
	 * Values for validationOption. Any other value leaves errorSet null, and that null is still
	 * handed to the view as input.
	 */
	static final int DETERMINE_DIFFERENCES = 0;
	static final int VALIDATE_SUB_LIFE_CYCLE = 1;

	/**
	 * Constructor.
	 */
	public ValidateObjectLifeCyclesSubPlugin() {
		super("Validate Object Life Cycles");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void run() throws ModelAccessException {

		// run only opens the wizard, which is given this subplugin; the comparison itself happens
		// in the validate methods.
		ValidationWizard wizard = new ValidationWizard(this);
		wizard.init();
		IWorkbenchWindow activeWindow = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		WizardDialog dialog = new WizardDialog(activeWindow.getShell(), wizard);
		dialog.open();
	}

	/**
	 * Shows the differences between two life cycles.
	 * 
	 * @param objectType1
	 *            Object type for life cycle 1
	 * @param objectName1
	 *            Object name for life cycle 1
	 * @param objectType2
	 *            Object type for life cycle 2
	 * @param objectName2
	 *            Object name for life cycle 2
	 */
	public void determineLifeCycleDifferences(String objectType1,
			String objectName1, String objectType2, String objectName2) {

		// Argument order does not change the result here, since determineDifferences checks both
		// directions.
		validate(objectType1, objectName1, objectType2, objectName2,
				DETERMINE_DIFFERENCES);
	}

	/**
	 * Validates that the second life cycle is a sub life cycle of the main one.
	 * 
	 * @param mainObjectType1
	 *            object type of the main life cycle
	 * @param mainObjectName1
	 *            object name of the main life cycle
	 * @param objectType2
	 *            object type of the sub life cycle
	 * @param objectName2
	 *            object name of the sub life cycle
	 */
	public void validateSubLifeCycle(String mainObjectType1,
			String mainObjectName1, String objectType2, String objectName2) {

		// The first life cycle is the parent; only states and transitions of the second one that
		// are missing from it are reported.
		validate(mainObjectType1, mainObjectName1, objectType2, objectName2,
				VALIDATE_SUB_LIFE_CYCLE);
	}

	/**
	 * Validates two life cycles and shows the result in the inconsistency view.
	 * 
	 * @param objectType1
	 *            object type of the main life cycle
	 * @param objectName1
	 *            object name of the main life cycle
	 * @param objectType2
	 *            object type of the sub life cycle
	 * @param objectName2
	 *            object name of the sub life cycle
	 * @param validationOption
	 *            DETERMINE_DIFFERENCES or VALIDATE_SUB_LIFE_CYCLE
	 */
	public void validate(String objectType1,
			String objectName1, String objectType2, String objectName2,
			int validationOption) {

		// The registry is reloaded on every call, so each validation reads the project's current
		// entries.
		ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(this);
		registry.load(getProjectPath());

		ObjectLifeCycleRegistryEntry entry1 = registry.getEntry(objectType1,
				objectName1, null);
		ObjectLifeCycleRegistryEntry entry2 = registry.getEntry(objectType2,
				objectName2, null);

		// If either life cycle is not registered, the method returns without touching the view, so
		// any earlier result stays on screen.
		if (entry1 == null || entry2 == null)
			return;

		// Each state machine is loaded from its SACL file and then given the object type, name,
		// life cycle type and related processes of its registry entry.
		SACLRoot rootSACL1 = SACLFileUtil.loadFileSACL(getProjectPath(), entry1
				.getFileName());
		SimpleStateMachine sm1 = SACLFileUtil.getSimpleStateMachine(rootSACL1
				.getStateMachineDefinition());
		sm1.setObjectType(entry1.getObjectType());
		sm1.setObjectName(entry1.getObjectName());
		sm1.setLifeCycleType(entry1.getLifeCycleType());
		sm1.setRelatedProcesses(entry1.getRelatedProcesses());

		SACLRoot rootSACL2 = SACLFileUtil.loadFileSACL(getProjectPath(), entry2
				.getFileName());
		SimpleStateMachine sm2 = SACLFileUtil.getSimpleStateMachine(rootSACL2
				.getStateMachineDefinition());
		sm2.setObjectType(entry2.getObjectType());
		sm2.setObjectName(entry2.getObjectName());
		sm2.setLifeCycleType(entry2.getLifeCycleType());
		sm2.setRelatedProcesses(entry2.getRelatedProcesses());

		Set errorSet = null;

		// For the sub life cycle check, sm1 is the parent and sm2 the child checked against it;
		// swapping them checks the opposite inclusion.
		if (validationOption == DETERMINE_DIFFERENCES) {
			errorSet = ObjectLifeCycleValidator.determineDifferences(sm1, sm2);
		} else if (validationOption == VALIDATE_SUB_LIFE_CYCLE) {
			errorSet = ObjectLifeCycleValidator.validateSubLifeCycle(sm1, sm2);
		}
		IWorkbenchWindow activeWindow = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		IWorkbenchPage activePage = activeWindow.getActivePage();

		try {
			// showView opens the view or brings it to the front, so the result replaces what the
			// view showed before.
			IViewPart validationErrorsView = activePage.showView("com.ibm.bpia.objectlifecycle.ui.views.OLC_InconsistencyView");
			if (validationErrorsView instanceof OLC_InconsistencyView) {
				TableViewer viewer = ((OLC_InconsistencyView) validationErrorsView)
						.getTableViewer();
				viewer.setInput(errorSet);
			}
		} catch (PartInitException e) {
			// A view that fails to open is only printed to standard error; the computed errors are
			// then lost.
			e.printStackTrace();
		}
	}

	/**
	 * Validates that the second life cycle is a sub life cycle of the first.
	 * 
	 * @param selectedLifeCycle1
	 *            The main life cycle
	 * @param selectedLifeCycle2
	 *            The sub life cycle
	 */
	public void validateSubLifeCycle(
			ObjectNameTreeElement selectedLifeCycle1,
			ObjectNameTreeElement selectedLifeCycle2) {

		validate(selectedLifeCycle1, selectedLifeCycle2, VALIDATE_SUB_LIFE_CYCLE);
	}

	/**
	 * Shows the differences between two life cycles.
	 * 
	 * @param selectedLifeCycle1
	 *            lifecycle
	 * @param selectedLifeCycle2
	 *            lifecycle
	 */
	public void determineLifeCycleDifferences(
			ObjectNameTreeElement selectedLifeCycle1,
			ObjectNameTreeElement selectedLifeCycle2) {

		validate(selectedLifeCycle1, selectedLifeCycle2,
				DETERMINE_DIFFERENCES);
	}

	/**
	 * Validates two life cycles and shows the result in the inconsistency view.
	 * 
	 * @param selectedLifeCycle1
	 *            The main life cycle
	 * @param selectedLifeCycle2
	 *            The sub life cycle
	 * @param validationOption
	 *            DETERMINE_DIFFERENCES or VALIDATE_SUB_LIFE_CYCLE
	 */
	private void validate(
			ObjectNameTreeElement selectedLifeCycle1,
			ObjectNameTreeElement selectedLifeCycle2, int validationOption) {

		// Mirrors the string-based validate but finds the entries from the selected tree elements;
		// changes to the loading or display steps must be made in both.
		ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(this);
		registry.load(getProjectPath());

		ObjectLifeCycleRegistryEntry entry1 = registry.getEntry(
				selectedLifeCycle1);
		ObjectLifeCycleRegistryEntry entry2 = registry.getEntry(
				selectedLifeCycle2);

		// Unregistered selections end silently, with the view left unchanged.
		if (entry1 == null || entry2 == null)
			return;

		SACLRoot rootSACL1 = SACLFileUtil.loadFileSACL(getProjectPath(), entry1
				.getFileName());
		SimpleStateMachine sm1 = SACLFileUtil.getSimpleStateMachine(rootSACL1
				.getStateMachineDefinition());
		sm1.setObjectType(entry1.getObjectType());
		sm1.setObjectName(entry1.getObjectName());
		sm1.setLifeCycleType(entry1.getLifeCycleType());
		sm1.setRelatedProcesses(entry1.getRelatedProcesses());

		SACLRoot rootSACL2 = SACLFileUtil.loadFileSACL(getProjectPath(), entry2
				.getFileName());
		SimpleStateMachine sm2 = SACLFileUtil.getSimpleStateMachine(rootSACL2
				.getStateMachineDefinition());
		sm2.setObjectType(entry2.getObjectType());
		sm2.setObjectName(entry2.getObjectName());
		sm2.setLifeCycleType(entry2.getLifeCycleType());
		sm2.setRelatedProcesses(entry2.getRelatedProcesses());

		Set errorSet = null;

		if (validationOption == DETERMINE_DIFFERENCES) {
			errorSet = ObjectLifeCycleValidator.determineDifferences(sm1, sm2);
		} else if (validationOption == VALIDATE_SUB_LIFE_CYCLE) {
			// sm1 is the parent here and sm2 the sub life cycle.
			errorSet = ObjectLifeCycleValidator.validateSubLifeCycle(sm1, sm2);
		}
		IWorkbenchWindow activeWindow = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		IWorkbenchPage activePage = activeWindow.getActivePage();

		try {
			IViewPart validationErrorsView = activePage.showView("com.ibm.bpia.objectlifecycle.ui.views.OLC_InconsistencyView");
			if (validationErrorsView instanceof OLC_InconsistencyView) {
				TableViewer viewer = ((OLC_InconsistencyView) validationErrorsView)
						.getTableViewer();
				viewer.setInput(errorSet);
			}
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}
}
