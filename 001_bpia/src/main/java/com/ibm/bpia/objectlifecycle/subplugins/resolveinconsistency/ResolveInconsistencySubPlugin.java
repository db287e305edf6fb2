/*
 * Checks chosen object life cycles against chosen processes and resolves inconsistencies. run
 * opens a consistency check wizard that is handed this sub-plugin. For each life cycle,
 * checkAndResolve loads its registry entry and SACL state machine, puts it in a BPM_OLC_Model with
 * activities built by cloneActivity from the selected processes, and runs a
 * BPM_OLC_InconsistencyResolver on that model. One resolver is reused across the life cycles of a
 * call, and getResolver returns it afterwards.
 */
package com.ibm.bpia.objectlifecycle.subplugins.resolveinconsistency;

import com.ibm.bpia.bomtransformation.BOMProcessCloningUtil;
import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.BPM_OLC_InconsistencyResolver;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.InconsistencyType_NonConformantFirstState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.InconsistencyType_NonConformantLastState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.InconsistencyType_NonConformantTransition;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.InconsistencyType_NonCoveredTransition;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistryEntry;
import com.ibm.bpia.objectlifecycle.ui.wizards.ObjectLifeCycleProcessConsistencyCheckWizard;
import com.ibm.bpia.objectlifecycle.ui.wizards.ObjectNameTreeElement;
import com.ibm.bpia.sacl.SACLRoot;
import com.ibm.btools.bom.model.processes.activities.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class ResolveInconsistencySubPlugin extends ObjectLifeCycleModelAccess {

   /**
    * Holds the resolver of the latest checkAndResolve call. It is null before the first call and
    * after a call that stopped before creating one.
    */
   private BPM_OLC_InconsistencyResolver resolver = null;

   public ResolveInconsistencySubPlugin() {
      super("Check Process/Object Life Cycle Consistency");
   }

   public void run() throws ModelAccessException {

      ObjectLifeCycleProcessConsistencyCheckWizard wizard = new ObjectLifeCycleProcessConsistencyCheckWizard(
            this);
      wizard.init();

      IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
      WizardDialog dialog = new WizardDialog(window.getShell(), wizard);

      dialog.open();
   }

   public void checkAndResolve(List<ObjectNameTreeElement> lifeCycles,
         List<Activity> selectedProcesses, int traversalOption) {
      // Reset so that each call builds a new resolver for its first life cycle instead of reusing
      // one from an earlier call.
      resolver = null;

      try {
         for (ObjectNameTreeElement lifeCycle : lifeCycles) {
            // The registry is reloaded from the project for every life cycle in the list.
            ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(this);
            registry.load(getProjectPath());
            ObjectLifeCycleRegistryEntry entry = registry.getEntry(lifeCycle);

            if (null == entry) {
               // A life cycle without a registry entry ends the whole call, so later life cycles
               // in the list are not checked.
               return;
            }

            SACLRoot rootSACL = SACLFileUtil.loadFileSACL(getProjectPath(), entry
                  .getFileName());

            SimpleStateMachine sm = SACLFileUtil.getSimpleStateMachine(rootSACL
                  .getStateMachineDefinition());

            sm.setObjectType(entry.getObjectType());
            sm.setObjectName(entry.getObjectName());
            sm.setLifeCycleType(entry.getLifeCycleType());
            sm.setRelatedProcesses(entry.getRelatedProcesses());

            BPM_OLC_Model model = new BPM_OLC_Model();

            List<Activity> processModels = new ArrayList<Activity>();
            // Each life cycle gets its own list of activities built by cloneActivity from the
            // selected processes, keeping their names.
            for (Activity activity : selectedProcesses) {
               processModels.add(BOMProcessCloningUtil.cloneActivity(activity, activity
                     .getName()));
            }

            model.setProcessModels(processModels);
            model.setObjectLifeCycle(sm);

            // The first life cycle creates the resolver with the handled inconsistency types.
            // Later ones put their own model and object type into the same resolver.
            if (resolver == null) {
               resolver = new BPM_OLC_InconsistencyResolver(getHandledInconsistencyTypes(),
                  model, lifeCycle.getObjectType());
               resolver.setPlugin(this);
            } else {
               resolver.setWorkingModel(model);
               resolver.setObjectTypeName(lifeCycle.getObjectType());
            }

            resolver.setTraversalOption(traversalOption);
            resolver.checkAndResolve();
         }
      } catch (Exception e) {
         // Any exception stops the remaining life cycles and is printed, and resolver keeps
         // whatever state it had reached.
         e.printStackTrace();
      }
   }

   public BPM_OLC_InconsistencyResolver getResolver() {
      return resolver;
   }

   /**
    * Builds a set holding one new instance each of the non-conformant transition, first state and
    * last state types and the non-covered transition type. The set is given to the resolver when
    * it is created.
    */
   private Set getHandledInconsistencyTypes() {
      InconsistencyType_NonConformantTransition ncnf_tran = new InconsistencyType_NonConformantTransition();
      InconsistencyType_NonConformantFirstState ncnf_first = new InconsistencyType_NonConformantFirstState();
      InconsistencyType_NonConformantLastState ncnf_last = new InconsistencyType_NonConformantLastState();
      InconsistencyType_NonCoveredTransition ncov_tran = new InconsistencyType_NonCoveredTransition();

      Set handledInconTypes = new HashSet();

      handledInconTypes.add(ncnf_tran);
      handledInconTypes.add(ncnf_first);
      handledInconTypes.add(ncnf_last);
      handledInconTypes.add(ncov_tran);

      return handledInconTypes;
   }
}
