/*
 * Validates one object life cycle against another and shows the findings in the inconsistency
 * view. run opens a ValidationWizard that is handed this sub-plugin. Two entry-point pairs, one
 * taking object types and names and one taking tree elements, each pass a mode constant to a
 * validate overload. Each overload reloads the registry from the project path, looks up both
 * entries and builds a SimpleStateMachine from each entry's SACL file. It then runs
 * ObjectLifeCycleValidator in the chosen mode and sets the resulting set as the input of the
 * view's table. No state is kept between calls, since each validation loads a fresh registry.
 */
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
import com.ibm.wbit.ae.sacl.SACLRoot;

import java.util.Set;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class ValidateObjectLifeCyclesSubPlugin extends ObjectLifeCycleModelAccess
{
	/**
	 * Mode values passed as validationOption: DETERMINE_DIFFERENCES compares the two life cycles,
	 * and VALIDATE_SUB_LIFE_CYCLE checks the second against the first as its main life cycle.
	 */
	static final int DETERMINE_DIFFERENCES = 0;
	static final int VALIDATE_SUB_LIFE_CYCLE = 1;
	
	public ValidateObjectLifeCyclesSubPlugin()
	{
		super ("Validate Object Life Cycles");
	}
	
	@Override
	public void run() throws ModelAccessException
	{
		// The wizard receives this sub-plugin, and init runs before the dialog is created around
		// it.
		ValidationWizard wizard = new ValidationWizard(this);
		wizard.init();
		IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		WizardDialog dialog = new WizardDialog(activeWindow.getShell(), wizard );
		dialog.open();
	}
	
	public void determineLifeCycleDifferences(String objectType1, String objectName1, String objectType2,
			String objectName2)
	{
		validate (objectType1, objectName1, objectType2, objectName2, DETERMINE_DIFFERENCES);
	}
		
	public void validateSubLifeCycle(String mainObjectType1, String mainObjectName1, String objectType2,
			String objectName2)
	{
		validate (mainObjectType1, mainObjectName1, objectType2, objectName2, VALIDATE_SUB_LIFE_CYCLE);
	}
	
	public void validate(String objectType1, String objectName1, String objectType2,
			String objectName2, int validationOption)
	{
		// A new registry is built and loaded from the project path on every call, so a validation
		// sees the registry as it is stored at that moment.
		ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(this);
		registry.load(getProjectPath());
		ObjectLifeCycleRegistryEntry entry1 = registry.getEntry(objectType1, objectName1, null);
		ObjectLifeCycleRegistryEntry entry2 = registry.getEntry(objectType2, objectName2, null);
		
		// If either life cycle is not registered, the method returns without touching the view.
		if (entry1 == null || entry2 == null)
			return;
		
		SACLRoot rootSACL = SACLFileUtil.loadFileSACL(getProjectPath(), entry1.getFileName());
		// The machine is built from the SACL state machine definition, and the entry's object
		// type, name, life-cycle type and related processes are then copied onto it.
		SimpleStateMachine sm1 = SACLFileUtil.getSimpleStateMachine(rootSACL.getStateMachineDefinition());
		sm1.setObjectType(entry1.getObjectType());
		sm1.setObjectName(entry1.getObjectName());
		sm1.setLifeCycleType(entry1.getLifeCycleType());
		sm1.setRelatedProcesses(entry1.getRelatedProcesses());
		
		// The same rootSACL variable is reused for the second entry's file; the first machine is
		// already built, so it is not affected.
		rootSACL = SACLFileUtil.loadFileSACL(getProjectPath(), entry2.getFileName());
		SimpleStateMachine sm2 = SACLFileUtil.getSimpleStateMachine(rootSACL.getStateMachineDefinition());
		sm2.setObjectType(entry2.getObjectType());
		sm2.setObjectName(entry2.getObjectName());
		sm2.setLifeCycleType(entry2.getLifeCycleType());
		sm2.setRelatedProcesses(entry2.getRelatedProcesses());
		
		// Any option other than the two mode constants leaves errorSet null, and null is then set
		// as the table input.
		Set errorSet = null;
		if (validationOption == DETERMINE_DIFFERENCES)
			errorSet = ObjectLifeCycleValidator.determineDifferences(sm1, sm2);
		else if (validationOption == VALIDATE_SUB_LIFE_CYCLE)
			errorSet = ObjectLifeCycleValidator.validateSubLifeCycle(sm1, sm2);
		
		IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage activePage = activeWindow.getActivePage();
		IViewPart validationErrorsView;
		try
		{
			// showView opens or activates the view with this id on the active page; if the
			// returned part is not an OLC_InconsistencyView, the results are not shown.
			validationErrorsView = activePage.showView("com.ibm.bpia.objectlifecycle.ui.views.OLC_InconsistencyView");
			if (validationErrorsView instanceof OLC_InconsistencyView)
			{
				TableViewer viewer = ((OLC_InconsistencyView)validationErrorsView).getTableViewer();
				viewer.setInput(errorSet);
			}
		}
		catch (PartInitException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Same check as the string overload, but the two life cycles are identified by tree elements
	 * chosen in the wizard.
	 */
	public void validateSubLifeCycle(ObjectNameTreeElement selectedLifeCycle1, ObjectNameTreeElement selectedLifeCycle2)
	{
		validate (selectedLifeCycle1, selectedLifeCycle2, VALIDATE_SUB_LIFE_CYCLE);
	}
	
	public void determineLifeCycleDifferences(ObjectNameTreeElement selectedLifeCycle1, ObjectNameTreeElement selectedLifeCycle2)
	{
		validate (selectedLifeCycle1, selectedLifeCycle2, DETERMINE_DIFFERENCES);

	}
	
	/**
	 * Follows the same steps as the public validate, except that registry entries are found from
	 * the selected tree elements instead of by type and name.
	 */
	private void validate(ObjectNameTreeElement selectedLifeCycle1, ObjectNameTreeElement selectedLifeCycle2, int validationOption)
	{
		ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(this);
		registry.load(getProjectPath());
		ObjectLifeCycleRegistryEntry entry1 = registry.getEntry(selectedLifeCycle1);
		ObjectLifeCycleRegistryEntry entry2 = registry.getEntry(selectedLifeCycle2);
		
		if (entry1 == null || entry2 == null)
			return;
		
		SACLRoot rootSACL = SACLFileUtil.loadFileSACL(getProjectPath(), entry1.getFileName());
		SimpleStateMachine sm1 = SACLFileUtil.getSimpleStateMachine(rootSACL.getStateMachineDefinition());
		sm1.setObjectType(entry1.getObjectType());
		sm1.setObjectName(entry1.getObjectName());
		sm1.setLifeCycleType(entry1.getLifeCycleType());
		sm1.setRelatedProcesses(entry1.getRelatedProcesses());
		
		rootSACL = SACLFileUtil.loadFileSACL(getProjectPath(), entry2.getFileName());
		SimpleStateMachine sm2 = SACLFileUtil.getSimpleStateMachine(rootSACL.getStateMachineDefinition());
		sm2.setObjectType(entry2.getObjectType());
		sm2.setObjectName(entry2.getObjectName());
		sm2.setLifeCycleType(entry2.getLifeCycleType());
		sm2.setRelatedProcesses(entry2.getRelatedProcesses());
		
		Set errorSet = null;
		if (validationOption == DETERMINE_DIFFERENCES)
			errorSet = ObjectLifeCycleValidator.determineDifferences(sm1, sm2);
		else if (validationOption == VALIDATE_SUB_LIFE_CYCLE)
			errorSet = ObjectLifeCycleValidator.validateSubLifeCycle(sm1, sm2);
		
		IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage activePage = activeWindow.getActivePage();
		IViewPart validationErrorsView;
		try
		{
			validationErrorsView = activePage.showView("com.ibm.bpia.objectlifecycle.ui.views.OLC_InconsistencyView");
			if (validationErrorsView instanceof OLC_InconsistencyView)
			{
				TableViewer viewer = ((OLC_InconsistencyView)validationErrorsView).getTableViewer();
				viewer.setInput(errorSet);
			}
		}
		catch (PartInitException e)
		{
			e.printStackTrace();
		}
	}

	

}
