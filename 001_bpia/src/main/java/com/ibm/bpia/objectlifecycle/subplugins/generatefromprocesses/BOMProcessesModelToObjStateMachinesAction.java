package com.ibm.bpia.objectlifecycle.subplugins.generatefromprocesses;

import com.ibm.bpia.modelaccess.util.AbstractModelAccessAction;
import com.ibm.bpia.modelaccess.util.ModelAccessSupport;

import org.eclipse.jface.action.IAction;

/**
 * This Action instantiates and starts the
 * BOMProcessesModelToObjStateMachinesSubPlugin. It transforms the BOM business processes into
 * simple state machines meant for the Object Life Cycle subplug-in.
 */
public class BOMProcessesModelToObjStateMachinesAction extends AbstractModelAccessAction {

    private BOMProcessesModelToObjStateMachinesSubPlugin subplugin = null;

    /*
     * Default BOM Plug-in constructor.
     */
    public BOMProcessesModelToObjStateMachinesAction() {
        subplugin = new BOMProcessesModelToObjStateMachinesSubPlugin();
    }

    @Override
    public void run(IAction action) {
        // The support object is rebuilt from the current selection on every run, while the same
        // subplugin instance is reused across runs.
        subplugin.setModelAccessSupport(new ModelAccessSupport(getElementSelection()));
        subplugin.start();
    }

}
