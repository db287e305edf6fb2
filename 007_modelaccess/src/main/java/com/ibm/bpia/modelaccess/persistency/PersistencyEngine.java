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

/**
 * The PersistencyEngine class persists (save, validate, simulationmodel...)
 * model objects in a consistent model.
 */
public class PersistencyEngine {

    private String projectName;

    protected boolean overwriteWithCollisionHandling = false;

    /**
     * A null name is rejected here as an InvocationTargetException, so the failure arrives as the
     * checked exception persist already declares.
     */
    public PersistencyEngine(String projectName) throws InvocationTargetException {
        super();
        if (projectName != null) {
            this.projectName = projectName;
        } else {
            throw new InvocationTargetException(new NullPointerException("No project name specified"));
        }
    }

    /**
     * The order matters. The validator and dependency manager are switched off while the
     * processors import, then the dependency manager is re-enabled and its model saved. Validation
     * follows, and the simulation processor runs last. The error paths repeat the save, re-enable
     * and validate steps, so a failure does not leave the dependency manager off.
     */
    public void persist(EList modifiedElements, boolean doValidation) throws InvocationTargetException {
        boolean validationEnabledSetting = true;
        BOMProcessor mProc = null;
        BOMUpdateProcessor uProc = null;
        BOMSimulationProcessor smProc = null;

        BTValidator validator = BTValidator.instance();
        validationEnabledSetting = validator.isEnabled();
        // disable validation during the import process
        validator.setEnabled(false);
        try {
            ImportSession iSession = new ImportSession();
            iSession.setImportQuery(null);
            ImportOptions options = new ImportOptions();
            // By default, existing elements are neither overwritten nor copied. Collision handling
            // below switches to overwriting.
            options.setAlwaysOverwrite(false);
            options.setAlwaysNewCopy(false);
            options.setAdditionalOptions(new HashMap());
            options.setResolveRef(true);
            iSession.setImportOption(options);

            // persist the model with collision handling
            if (overwriteWithCollisionHandling) {
                options.setAlwaysOverwrite(true);
                options.setCollisionHandlingEnabled(true);
            }

            // firstly, disable the dependency manager
            DependencyManager.instance().setEnabled(false);

            // then initialize and run the bom processor
            mProc = new BOMProcessor();
            mProc.setProjectName(projectName);
            mProc.setImportSession(iSession);
            mProc.setModels(modifiedElements);
            // root model in dependencies will not be accepted, We will consider 
            // these  models as the root model elements of the dependencies.
            mProc.setIsRootModels(true);
            // init must run before process and after the project, session and models are set.
            mProc.init();
            mProc.process();

            // then initialize and run the bom update processor
            uProc = new BOMUpdateProcessor();
            uProc.setProjectName(projectName);
            uProc.setImportSession(iSession);
            uProc.process();

            // reenable the dependency manger and save the project
            DependencyManager.instance().setEnabled(true);
            SaveDependencyModelCmd smcommand = new SaveDependencyModelCmd();
            smcommand.setProjectName(projectName);
            smcommand.setProjectPath(FileMGR.getProjectPath(projectName));
            if (smcommand.canExecute()) {
                smcommand.execute();
            }

            // reenable the validator, and validate the changes.
            validator.setEnabled(doValidation);
            // validateProject runs even when doValidation is false. Only the validator's enabled
            // state differs.
            validateProject(projectName);
            // reset the validationEnabledSettings
            validator.setEnabled(validationEnabledSetting);

            // finally run the simulation model processor
            smProc = new BOMSimulationProcessor();
            smProc.setProjectName(projectName);
            smProc.setImportSession(iSession);
            smProc.setModels(modifiedElements);
            smProc.process();
        } catch (OperationCanceledException oce) {
            // Abort the import process, save the project, and perform the
            // actual validation.
            NavigatorUtil.save(projectName);
            // reenable the dependency manager
            DependencyManager.instance().setEnabled(true);
            SaveDependencyModelCmd smcommand = new SaveDependencyModelCmd();
            smcommand.setProjectName(projectName);
            smcommand.setProjectPath(FileMGR.getProjectPath(projectName));
            if (smcommand.canExecute()) {
                smcommand.execute();
            }
            // reset the validation enabled settings
            validator.setEnabled(validationEnabledSetting);
            // perform the validation
            validateProject(projectName);
            throw oce;
        } catch (RuntimeException rexc) {
            NavigatorUtil.save(projectName);
            // reenable the dependency manager
            DependencyManager.instance().setEnabled(true);

            SaveDependencyModelCmd smcommand = new SaveDependencyModelCmd();
            smcommand.setProjectName(projectName);
            smcommand.setProjectPath(FileMGR.getProjectPath(projectName));
            if (smcommand.canExecute()) {
                smcommand.execute();
            }

            // reset the validation enabled settings
            validator.setEnabled(validationEnabledSetting);
            // perform the validation
            validateProject(projectName);
            throw new InvocationTargetException(rexc);
        } finally {
            // The registry reader is disposed on every path, including cancel and error.
            ImportOperationRegistryReader.dispose();
        }
    }

    /**
     * This skips a null name. The constructor never leaves the field null, and callers here pass
     * that field.
     */
    private void validateProject(String projectName) {
        if (projectName != null) {
            BOMUtil.validateProject(projectName);

            // Messages are saved only after validation has produced them.
            BTReporter.instance().saveActiveProjectMessages();
        }
    }

    public void setOverwriteWithCollisionHandling(boolean b) {
        overwriteWithCollisionHandling = b;
    }
}
