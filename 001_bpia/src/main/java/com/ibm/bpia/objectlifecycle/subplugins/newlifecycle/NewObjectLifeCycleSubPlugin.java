/*
 * Creates an object life cycle for the selected business item and then shows it. run opens a
 * wizard for the selected object type and hands the wizard this sub-plugin. createLifeCycle builds
 * a state machine with an initial and a final state, adds a registry entry and saves a SACL file.
 * It then opens that file in an editor and refreshes the life cycle view by running
 * OpenObjectLifeCyclesSubPlugin with the same model access support.
 */
package com.ibm.bpia.objectlifecycle.subplugins.newlifecycle;

import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.bpia.objectlifecycle.sacltools.SACLStateMachineModelGenerator;
import com.ibm.bpia.objectlifecycle.sacltools.SACLStateMachineWrapper;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.openlifecycles.OpenObjectLifeCyclesSubPlugin;
import com.ibm.bpia.objectlifecycle.ui.wizards.NewObjectLifeCycleWizard;
import com.ibm.bpia.sacl.SACLRoot;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class NewObjectLifeCycleSubPlugin extends ObjectLifeCycleModelAccess {

   public NewObjectLifeCycleSubPlugin() {
      super("New Object Life Cycle");
   }

   public void run() throws ModelAccessException {

      com.ibm.btools.bom.model.artifacts.Class selectedObjectType = getObjectType();
      // Fallback label passed to the wizard when no object type is selected, so run still opens
      // the wizard in that case.
      String objectTypeName = "UnknownBusinessItem";

      try {
         if (null != selectedObjectType) {
            objectTypeName = selectedObjectType.getName();
         }
         NewObjectLifeCycleWizard wizard = new NewObjectLifeCycleWizard(this,objectTypeName);
         wizard.init(null, null);

         IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
         WizardDialog dialog = new WizardDialog(window.getShell(), wizard);

         dialog.open();

      } catch (Exception e) {
         // Any exception while building or opening the wizard is printed and swallowed, so run
         // returns normally.
         e.printStackTrace();
      }
   }

   public void createLifeCycleAndOpen(String objectType, String lifeCycleName,
         int lifeCycleType) {

      String fileName = createLifeCycle(objectType, lifeCycleName, lifeCycleType);

      try {
         if (!fileName.equals("")) {


         }
         openObjectLifeCycleEditor(fileName);
      } catch (Exception e) {
         e.printStackTrace();
      }

      OpenObjectLifeCyclesSubPlugin openLifeCyclesSubPlugin = new OpenObjectLifeCyclesSubPlugin();
      openLifeCyclesSubPlugin.setModelAccessSupport(this.getModelAccessSupport());
      openLifeCyclesSubPlugin.run();
   }

   public String createLifeCycle(String objectType, String lifeCycleName,
         int lifeCycleType) {

      // A null type or name writes nothing and returns "", so callers get the empty string instead
      // of a file name.
      if (null == objectType || null == lifeCycleName) {
         return "";
      }

      // The wrapper gets two names built from the type and the life cycle name. For example, Order
      // and Default give "Order_Default" and "Order:Default".
      SACLStateMachineWrapper stateMachineSACLWrapper = new SACLStateMachineWrapper(
            objectType + "_" + lifeCycleName, objectType + ":" + lifeCycleName);

      SACLRoot rootSACL = stateMachineSACLWrapper.getSACLRoot();
      stateMachineSACLWrapper.addInitialState();
      stateMachineSACLWrapper.addFinalState();

      ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(this);
      registry.load(getProjectPath());

      // The file name is the registry's new id as text, so id 7 gives "7". This string is also the
      // value returned to the caller.
      String fileName = registry.getNewId() + "";

      registry.addEntry(objectType, lifeCycleName, lifeCycleType, null,
            registry.getNewId());
      registry.persist(getProjectPath());

      SACLStateMachineModelGenerator generator = new SACLStateMachineModelGenerator();
      generator.saveConcreteStateMachine(rootSACL, getProjectPath(), fileName + "",
            true);

      try {
         openObjectLifeCycleEditor(fileName);
      } catch (Exception e) {
         e.printStackTrace();
      }

      OpenObjectLifeCyclesSubPlugin openLifeCyclesSubPlugin = new OpenObjectLifeCyclesSubPlugin();
      openLifeCyclesSubPlugin.setModelAccessSupport(this.getModelAccessSupport());
      openLifeCyclesSubPlugin.run();

      return fileName;
   }
}
