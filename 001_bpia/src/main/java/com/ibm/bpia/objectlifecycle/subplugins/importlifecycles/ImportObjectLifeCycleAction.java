package com.ibm.bpia.objectlifecycle.subplugins.importlifecycles;

import com.ibm.bpia.modelaccess.util.AbstractModelAccessAction;
import com.ibm.bpia.modelaccess.util.ModelAccessSupport;

import org.eclipse.jface.action.IAction;

/**
 * This Action instantiates and starts the ImportObjectLifeCycleSubPlugin. It imports Object
 * Lifecycles that were previously exported.
 */
public class ImportObjectLifeCycleAction extends AbstractModelAccessAction {

    private ImportObjectLifeCycleSubPlugin subplugin = null;

    /*
     * Default BOM Plug-in constructor.
     */
    public ImportObjectLifeCycleAction() {
        subplugin = new ImportObjectLifeCycleSubPlugin();
    }

    @Override
    public void run(IAction action) {
        // The support object is rebuilt from the current selection on every run; the subplugin
        // instance is reused.
        subplugin.setModelAccessSupport(new ModelAccessSupport(getElementSelection()));
        subplugin.start();
    }

}
