/*
 * Lists the registered object life cycles of the selected business item in the life cycle view.
 * run loads the project's registry and takes the entries for the item's name. It loads each
 * entry's SACL file into a SimpleStateMachine, copies the entry's metadata onto it and collects
 * the machines in a set. It then opens the view, gives it this sub-plugin and the set as table
 * input, and sorts by the first column.
 */
package com.ibm.bpia.objectlifecycle.subplugins.openlifecycles;

import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistryEntry;
import com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleView;
import com.ibm.bpia.sacl.SACLRoot;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class OpenObjectLifeCyclesSubPlugin extends ObjectLifeCycleModelAccess {

   public OpenObjectLifeCyclesSubPlugin() {
      super("Open Object Life Cycles for Business Item");
   }

   public void run() throws ModelAccessException {

      com.ibm.btools.bom.model.artifacts.Class selectedObjectType = getObjectType();

      // With no selected object type, nothing is loaded and the view is neither opened nor
      // changed.
      if (null == selectedObjectType) {
         return;
      }

      ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(this);
      registry.load(getProjectPath());
      String objectType = selectedObjectType.getName();

      // A null result counts as no entries, and the view then receives an empty set.
      Set entrySet = registry.getEntries(objectType);
      // Because this is a HashSet, machines that are equal under their equals method appear only
      // once in the table.
      Set smSet = new HashSet();

      // An exception on an entry skips only that entry. The other machines are still shown.
      try {
         if (null != entrySet) {
            Iterator it = entrySet.iterator();
            while (it.hasNext()) {
               ObjectLifeCycleRegistryEntry entry = (ObjectLifeCycleRegistryEntry) it
                     .next();
               try {

               SACLRoot rootSACL = SACLFileUtil.loadFileSACL(getProjectPath(), entry
                     .getFileName());

               SimpleStateMachine sm = SACLFileUtil.getSimpleStateMachine(rootSACL
                     .getStateMachineDefinition());

               sm.setObjectType(entry.getObjectType());
               sm.setObjectName(entry.getObjectName());
               sm.setLifeCycleType(entry.getLifeCycleType());
               sm.setRelatedProcesses(entry.getRelatedProcesses());
               smSet.add(sm);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
      IWorkbenchPage page = window.getActivePage();
      IViewPart view;

      try {
         // showView opens or activates the view by its id. A PartInitException is printed and
         // leaves the view unchanged.
         view = page.showView("com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleView");

         // The input and sort are applied only if the shown part is an ObjectLifeCycleView.
         if (view instanceof ObjectLifeCycleView) {
            ((ObjectLifeCycleView) view).setPlugin(this);
            TableViewer viewer = ((ObjectLifeCycleView) view).getTableViewer();
            viewer.setInput(smSet);
            ((ObjectLifeCycleView) view).sortArray(0);
         }
      } catch (PartInitException e) {
         e.printStackTrace();
      }
   }
}
