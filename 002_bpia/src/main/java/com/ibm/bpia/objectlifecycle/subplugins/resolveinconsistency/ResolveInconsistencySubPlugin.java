/*
 * Checks chosen object life cycles against chosen business processes and can resolve
 * inconsistencies between them. run opens the consistency-check wizard with this plugin.
 * checkAndResolve wraps the selected processes in a BPM_OLC_Model and loads each selected life
 * cycle from the registry and its SACL file. It adds one ObjectStateInfoForProcesses per life
 * cycle to that model, then hands the model to a BPM_OLC_InconsistencyResolver. The resolver stays
 * in a field that getResolver exposes after the call.
 */
package com.ibm.bpia.objectlifecycle.subplugins.resolveinconsistency;

import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.BPM_OLC_InconsistencyResolver;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.ObjectStateInfoForProcesses;
import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistryEntry;
import com.ibm.bpia.objectlifecycle.ui.wizards.ObjectLifeCycleProcessConsistencyCheckWizard;
import com.ibm.bpia.objectlifecycle.ui.wizards.ObjectNameTreeElement;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.bpia.sacl.SACLRoot;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class ResolveInconsistencySubPlugin extends ObjectLifeCycleModelAccess {

    /**
     * Set by checkAndResolve; null before the first call and after a call that stops early.
     */
    private BPM_OLC_InconsistencyResolver resolver;

    public ResolveInconsistencySubPlugin() {
	super("Check Process/Object Life Cycle Consistency");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess#run()
     */
    @Override
    public void run() throws ModelAccessException {

	ObjectLifeCycleProcessConsistencyCheckWizard wizard = new ObjectLifeCycleProcessConsistencyCheckWizard(
		this);
	wizard.init();
	IWorkbenchWindow wbwindow = PlatformUI.getWorkbench()
		.getActiveWorkbenchWindow();
	WizardDialog dialog = new WizardDialog(wbwindow.getShell(), wizard);

	dialog.open();

    }

    /**
     * Checks the selected life cycles against the selected processes and
     * optionally resolves inconsistencies.
     * 
     * @param objects
     *            Selected life cycles
     * @param others
     *            Selected processes
     * @param processOption
     *            Traversal option passed to the resolver
     * @param resolve
     *            True - resolution enabled
     */
    public void checkAndResolve(List<ObjectNameTreeElement> objects,
	    List<Activity> others, int processOption, boolean resolve) {

	// Cleared first, so a call that returns early leaves getResolver returning null rather than an
	// earlier result.
	resolver = null;

	// The model and every state-info object built below share these processes.
	BPM_OLC_Model model = new BPM_OLC_Model(others);
	Set<ObjectStateInfoForProcesses> objList = new HashSet<ObjectStateInfoForProcesses>();
	try {
	    Iterator<ObjectNameTreeElement> olcs = objects.iterator();
	    while (olcs.hasNext()) {
		ObjectNameTreeElement tree = olcs.next();
		// The registry is created and loaded again for each selected life cycle.
		ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(
			this);
		registry.load(this.getProjectPath());
		ObjectLifeCycleRegistryEntry olcrf = registry.getEntry(tree);
		// A selection with no registry entry ends the whole call, so no life cycle is checked.
		if (olcrf == null) {
		    // If the registry entry corresponding to the state machine to
		    // be opened is not found, then return.
		    return;
		}
		SACLRoot existingSACLRoot = SACLFileUtil.loadFileSACL(
			this.getProjectPath(), olcrf.getFileName());
		SimpleStateMachine sm = SACLFileUtil
			.getSimpleStateMachine(existingSACLRoot
				.getStateMachineDefinition());

		// Registry metadata is copied onto the machine because the SACL file alone does not supply
		// these fields.
		sm.setObjectType(olcrf.getObjectType());
		sm.setObjectName(olcrf.getObjectName());
		sm.setLifeCycleType(olcrf.getLifeCycleType());
		sm.setRelatedProcesses(olcrf.getRelatedProcesses());

		ObjectStateInfoForProcesses osinfo = new ObjectStateInfoForProcesses(
			sm, model);
		objList.add(osinfo);
	    }

	    // Set after the loop so the model holds every selected life cycle at once.
	    model.setObjStateInfoForProcesses(objList);

	    // Because resolver was cleared at the start of this method, each call builds a new
	    // resolver here.
	    if (resolver == null) {
		resolver = new BPM_OLC_InconsistencyResolver(model, resolve);
		resolver.setPlugin(this);
	    } else {
		resolver.setWorkingModel(model);
	    }
	    // The model and the resolver refer to each other.
	    model.setResolver(resolver);

	    // The traversal option must be set before checkAndResolve runs.
	    resolver.setTraversalOption(processOption);
	    resolver.checkAndResolve();
	} catch (Exception e) {
	    e.printStackTrace();
	    // Failures are rethrown unchecked, so the wizard sees them instead of a silent return.
	    throw new RuntimeException(e);
	}

    }

    public BPM_OLC_InconsistencyResolver getResolver() {
	// May be null; see the field.
	return resolver;
    }

}
