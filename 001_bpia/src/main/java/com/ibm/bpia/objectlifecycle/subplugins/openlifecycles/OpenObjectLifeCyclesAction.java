/*
 * Menu action that starts the life cycle listing. On each run it wraps the current element
 * selection in a fresh ModelAccessSupport and starts its one sub-plugin with it.
 */
package com.ibm.bpia.objectlifecycle.subplugins.openlifecycles;

import com.ibm.bpia.modelaccess.util.AbstractModelAccessAction;
import com.ibm.bpia.modelaccess.util.ModelAccessSupport;

import org.eclipse.jface.action.IAction;

public class OpenObjectLifeCyclesAction extends AbstractModelAccessAction {

   private OpenObjectLifeCyclesSubPlugin subplugin = null;

   public OpenObjectLifeCyclesAction() {
      subplugin = new OpenObjectLifeCyclesSubPlugin();
   }

   public void run(final IAction action) {

      subplugin.setModelAccessSupport(new ModelAccessSupport(getElementSelection()));

      subplugin.start();
   }

}
