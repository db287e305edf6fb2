/*
 * Writes a list of in-memory BOM model elements into a named project by calling the import
 * engine's processors directly, with an import session it builds itself. The constructor fixes the
 * project name, and persist then runs a fixed sequence: BOM processor, update processor,
 * dependency-model save, project validation, then the simulation processor. The global validator
 * and dependency-manager switches are turned off for the write and turned back on afterwards. On a
 * runtime failure the model and dependency model are still saved and validated before the error is
 * rethrown, and the import registry is disposed on every exit.
 */
package com.ibm.bpia.modelaccess.persistency;

import com.ibm.btools.blm.ie.imprt.ImportOptions;
import com.ibm.btools.blm.ie.imprt.ImportSession;
import com.ibm.btools.blm.ie.imprt.engine.BOMProcessor;
import com.ibm.btools.blm.ie.imprt.engine.BOMSimulationProcessor;
import com.ibm.btools.blm.ie.imprt.engine.BOMUpdateProcessor;
import com.ibm.btools.blm.ie.imprt.registry.ImportOperationRegistryReader;
import com.ibm.btools.blm.ie.imprt.rule.util.BOMUtil;
import com.ibm.btools.blm.ie.imprt.rule.util.NavigatorUtil;
import com.ibm.btools.model.filemanager.FileMGR;
import com.ibm.btools.model.modelmanager.dependencymanager.DependencyManager;
import com.ibm.btools.model.modelmanager.dependencymanager.SaveDependencyModelCmd;
import com.ibm.btools.model.modelmanager.validation.BTReporter;
import com.ibm.btools.model.modelmanager.validation.BTValidator;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.emf.common.util.EList;

public class PersistencyEngine {

	/**
	 * Set once by the constructor and non-null from then on; every step of persist targets this
	 * project.
	 */
	private String projectName;	
	
	public PersistencyEngine(String projectName) throws InvocationTargetException{
		if (projectName != null)
			this.projectName = projectName;
		else {
			// A null name is reported as an InvocationTargetException wrapping a
			// NullPointerException; AbstractModelAccess.persist catches it as a Throwable and
			// rewraps it in a ModelAccessException.
			throw new InvocationTargetException(new NullPointerException("No project name specified"));   
		}
	}
	
	/**
	 * repair only decides whether the validator is enabled while the project is validated after
	 * the save; the import steps always run with validation off.
	 */
	public void persist(EList modelElementList, boolean repair) throws InvocationTargetException{
		BOMProcessor persistencyProcessor = null;
		BOMUpdateProcessor updateProcessor = null;
		BOMSimulationProcessor simulationProcessor = null;

		BTValidator btValidator = BTValidator.instance();
		
		// Remembered so the caller's validator setting can be put back after the forced-off period
		// and on each error path.
		boolean isValidatorEnabled = btValidator.isEnabled();
		
		// Validation stays off through the BOM processor, the update processor and the
		// dependency-model save.
		btValidator.setEnabled(false);
		
		try {			
			// hard coding a short circuit to import manager
			ImportSession importSession = new ImportSession();
			importSession.setImportQuery(null);
			// Options for a run with no prompts: no forced overwrite, no forced new copy, an empty
			// map of extra options, and references resolved.
			ImportOptions importOption = new ImportOptions();
			importOption.setAlwaysOverwrite(false);
			importOption.setAlwaysNewCopy(false);
			importOption.setAdditionalOptions(new HashMap());
			importOption.setResolveRef(true);
			importSession.setImportOption(importOption);			
			
			// turn off dependency manager
			DependencyManager.instance().setEnabled(false);
			
			// process BOM imports
			persistencyProcessor = new BOMProcessor();
			persistencyProcessor.setProjectName(projectName);
			persistencyProcessor.setImportSession(importSession);
			persistencyProcessor.setModels(modelElementList);
			persistencyProcessor.setIsRootModels(true);
			persistencyProcessor.init();
			// The update processor below is given the same importSession and runs only after this
			// processing has finished.
			persistencyProcessor.process();
			
			// run the BOM update processor
			updateProcessor = new BOMUpdateProcessor();
			updateProcessor.setProjectName(projectName);
			updateProcessor.setImportSession(importSession);
			updateProcessor.process();			

			// turn on dependency manager
			DependencyManager.instance().setEnabled(true);
			
			// save the dependency manager
			SaveDependencyModelCmd saveDMCmd = new SaveDependencyModelCmd();
			saveDMCmd.setProjectName(projectName);
			saveDMCmd.setProjectPath(FileMGR.getProjectPath(projectName));
			
			// The dependency model is saved only when the command reports it can execute;
			// otherwise it is silently left unsaved.
			if (saveDMCmd.canExecute()){
				saveDMCmd.execute();				
			}
			
			// validate the modified project
			btValidator.setEnabled(repair);
			// With repair false the validator is disabled during this validation; right after it
			// the caller's original setting is restored, before the simulation import.
			validateProject(projectName);
			btValidator.setEnabled(isValidatorEnabled);
			
			// process simulation import
			simulationProcessor = new BOMSimulationProcessor();
			simulationProcessor.setProjectName(projectName);
			simulationProcessor.setImportSession(importSession);
			simulationProcessor.setModels(modelElementList);
			// Runs last, on the same element list; if it throws a RuntimeException, the handler
			// below repeats the save and validation.
			simulationProcessor.process();			

		} catch (org.eclipse.core.runtime.OperationCanceledException e) {
			// save the model
			NavigatorUtil.save(projectName);
			
			// turn on dependency manager
			DependencyManager.instance().setEnabled(true);
			
			// save the dependency manager
			SaveDependencyModelCmd saveDMCmd = new SaveDependencyModelCmd();
			saveDMCmd.setProjectName(projectName);
			saveDMCmd.setProjectPath(FileMGR.getProjectPath(projectName));
			
			if (saveDMCmd.canExecute()){
				saveDMCmd.execute();				
			}
			
			// validate the modified project
			btValidator.setEnabled(isValidatorEnabled);
			// On cancel, validation runs under the caller's original validator setting, not under
			// the repair flag.
			validateProject(projectName);
			
			// OperationCanceledException is itself a RuntimeException, so this handler must come
			// before the next one; a cancel is then rethrown unwrapped instead of being wrapped in
			// an InvocationTargetException.
			throw e;
		} catch (RuntimeException e) {
			// save the model
			NavigatorUtil.save(projectName);
			
			// turn on dependency manager
			DependencyManager.instance().setEnabled(true);
			
			// save the dependency manager
			SaveDependencyModelCmd saveDMCmd = new SaveDependencyModelCmd();
			saveDMCmd.setProjectName(projectName);
			saveDMCmd.setProjectPath(FileMGR.getProjectPath(projectName));
			
			if (saveDMCmd.canExecute()){
				saveDMCmd.execute();				
			}
			
			// validate the modified project
			btValidator.setEnabled(isValidatorEnabled);
			validateProject(projectName);
			
			// Other runtime failures surface as the checked InvocationTargetException only after
			// the model, the dependency model and the validation messages have been saved.
			throw new InvocationTargetException(e);
		}finally {	
			// release the BOM import resources
			ImportOperationRegistryReader.dispose();
		}
	}
	
	/**
	 * This method is used for validating the entire project.
	 * 
	 * @param projectName
	 */
	private void validateProject(String projectName) {
		// Does nothing for a null name; otherwise validates the project and then saves the
		// reporter's messages for the active project.
		if (projectName != null) {
			BOMUtil.validateProject(projectName);
			
			BTReporter.instance().saveActiveProjectMessages();
		}
	}
}
