/*
 * Menu action that starts the process and life cycle consistency check. On each run it wraps the
 * current element selection in a fresh ModelAccessSupport and starts its one sub-plugin with it.
 */
package com.ibm.bpia.objectlifecycle.subplugins.resolveinconsistency;

import com.ibm.bpia.modelaccess.util.AbstractModelAccessAction;
import com.ibm.bpia.modelaccess.util.ModelAccessSupport;

import org.eclipse.jface.action.IAction;

public class ResolveInconsistencyAction extends AbstractModelAccessAction {

   private ResolveInconsistencySubPlugin subplugin = null;

   public ResolveInconsistencyAction() {
      subplugin = new ResolveInconsistencySubPlugin();
   }

   public void run(final IAction action) {

      subplugin.setModelAccessSupport(new ModelAccessSupport(getElementSelection()));

      subplugin.start();
   }
}
