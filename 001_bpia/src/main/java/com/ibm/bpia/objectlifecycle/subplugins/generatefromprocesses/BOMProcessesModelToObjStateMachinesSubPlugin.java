/*
 * Turns the business processes a user picks into object life cycles, then shows them. run opens a
 * process-selection wizard and hands it this sub-plugin. generateObjectLifeCycles takes a list of
 * activities and two option codes. It generates state machines from clones of those activities and
 * saves every non-empty machine into the project's life cycle registry. It then persists the
 * registry and fills the warning view and the life cycle view. Both methods print any exception
 * and swallow it, so the caller never sees a failure.
 */
package com.ibm.bpia.objectlifecycle.subplugins.generatefromprocesses;

import com.ibm.bpia.bomtransformation.BOMProcessCloningUtil;
import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.bpia.objectlifecycle.bomtosm.BOMProcessesToObjStateMachinesGenerator;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleView;
import com.ibm.bpia.objectlifecycle.ui.views.TransformationWarningView;
import com.ibm.bpia.objectlifecycle.ui.wizards.SelectBusinessProcessesWizard;
import com.ibm.btools.bom.model.processes.activities.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * SubPlug-in that transforms BOM process models into SACL properly formatted Object State Machines.
 */

public class BOMProcessesModelToObjStateMachinesSubPlugin extends ObjectLifeCycleModelAccess {

    public BOMProcessesModelToObjStateMachinesSubPlugin() {
        super("Transform: Processes -> Object Life Cycles");
    }

    /**
     * Opens the wizard on the active workbench window's shell; init gets no workbench and no
     * selection. A WizardDialog blocks in open until the user closes it, and any failure, such as
     * having no active window, is only printed.
     */
    @Override
    public void run() throws ModelAccessException {

        try {
            SelectBusinessProcessesWizard wizard = new SelectBusinessProcessesWizard(this);
            wizard.init(null, null);
            IWorkbenchWindow bw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
            WizardDialog wd = new WizardDialog(bw.getShell(), wizard);
            wd.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The two option codes go unchanged to the generator's configuration setters before
     * generation, so their meaning is whatever the generator gives them.
     */
    public void generateObjectLifeCycles(List<Activity> activitiesList, int hierarchyTraversalOption,
            int selfTransitionsCreationOption) {

        // Clones related activities and add them to a list
        List<Activity> candidateList = BOMProcessCloningUtil.cloneActivities(activitiesList, true);

        try {
            // Analyzes the preconditions of the activities and create one object
            // life cycle for each of those processes
            BOMProcessesToObjStateMachinesGenerator analyzer = new BOMProcessesToObjStateMachinesGenerator();
            analyzer.setConfigHierarchyTraversal(hierarchyTraversalOption);
            analyzer.setConfigSelfTransitionCreation(selfTransitionsCreationOption);
            // Generation runs on the cloned list, so the caller's activities are never handed to
            // the generator; the project path tells the generator where to work.
            analyzer.generateConcreteObjStateMachines(candidateList, getProjectPath());

            // The registry is loaded from the project only after generation, so new machines are
            // added next to the life cycles already saved there.
            ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(this);
            registry.load(getProjectPath());

            // Empty machines are gathered into a separate set and removed after the loop rather
            // than while iterating. For example, with three machines where one has no states, two
            // are saved, two are shown, and only their warnings are collected.
            Set smSet = analyzer.getIntermediateStateMachines();
            Iterator it = smSet.iterator();
            Set emptySmSet = new HashSet();
            List transformationWarnings = new ArrayList();
            while (it.hasNext()) {
                SimpleStateMachine sm = (SimpleStateMachine) it.next();
                if (sm.getStates().size() == 0) {
                    emptySmSet.add(sm);
                }
                else {
                    registry.addAndSaveGeneratedStateMachine(sm, false);
                    // Warnings come only from machines that were saved; a machine with no states
                    // adds nothing to the warning view.
                    transformationWarnings.addAll(sm.getTransformationWarnings());
                }
            }

            // smSet becomes the view's input below, so the empty machines are dropped from it
            // here.
            smSet.removeAll(emptySmSet);

            // The registry is written once, after all additions.
            registry.persist(getProjectPath());

            IWorkbenchWindow bw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
            IWorkbenchPage page = bw.getActivePage();
            // showView opens or brings forward the part with this id. The instanceof check skips
            // the update when that id resolves to some other part type, and the warning list
            // replaces the table's input.
            IViewPart warningView = page.showView("com.ibm.bpia.objectlifecycle.ui.views.TransformationWarningView");
            if (warningView instanceof TransformationWarningView) {
                ((TransformationWarningView) warningView).getTableViewer().setInput(transformationWarnings);
            }
            IViewPart generatedSMView = page.showView("com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleView");
            if (generatedSMView instanceof ObjectLifeCycleView) {
                ((ObjectLifeCycleView) generatedSMView).setPlugin(this);
                TableViewer viewer = ((ObjectLifeCycleView) generatedSMView).getTableViewer();
                // The view gets the sub-plugin first and then the filtered set of non-empty
                // machines.
                viewer.setInput(smSet);
                ((ObjectLifeCycleView) generatedSMView).sortArray(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
