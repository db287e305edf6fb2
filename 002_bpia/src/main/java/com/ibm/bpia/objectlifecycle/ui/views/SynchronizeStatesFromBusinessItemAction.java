/*
 * For each selected state machine, adds every state of the matching business item that the SACL
 * machine lacks, matching by display name. It then saves the definition under the registry id and
 * reopens its editor so the editor shows the saved file.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.sacltools.SACLStateMachineWrapper;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.wbit.ae.sacl.SACLFactory;
import com.ibm.wbit.ae.sacl.SACLRoot;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

public class SynchronizeStatesFromBusinessItemAction extends SynchronizeStatesAction {
	public SynchronizeStatesFromBusinessItemAction(TableViewer viewer) {
		super(viewer);
	}
	
	public void run() {
		ISelection sel = tableViewer.getSelection();
		if (sel == null || !(sel instanceof StructuredSelection)) {
			return;
		}
		StructuredSelection ss = (StructuredSelection) sel;
		Iterator<?> i = ss.iterator();
		while (i.hasNext()) {
			Object selection = i.next();
			if (selection instanceof SimpleStateMachine) {
				SimpleStateMachine currentStateMachine = (SimpleStateMachine)selection;
				// The business item is looked up by the machine's object type, which getClass
				// compares with class names.
				com.ibm.btools.bom.model.artifacts.Class businessItem = getClass(currentStateMachine.getObjectType());
				SACLStateMachineWrapper reloadedStateMachine = reloadStateMachine(currentStateMachine);
				// A second registry is loaded only to get the entry id for the file name further
				// down.
				ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(plugin);
				registry.load(plugin.getProjectPath());
				// This returns from run itself, so any later selected machines are not processed.
				if(reloadedStateMachine == null || businessItem == null)
					return;
				List<?> businessItemStates = businessItem.getPossibleStates();
				for(com.ibm.btools.bom.model.artifacts.State businessItemState : (List<com.ibm.btools.bom.model.artifacts.State>)businessItemStates){
					// The states list is read again for each business item state, so states added
					// earlier in the loop count as existing. For example, with item states Open,
					// Closed, Open and machine state Open, only Closed is added.
					List<com.ibm.wbit.ae.sacl.State> states = reloadedStateMachine.getStateMachineDefinition().getMainStateMachine().getStates();
					boolean alreadyExisting = false;
					for(com.ibm.wbit.ae.sacl.State state : states){
						if(state.getDisplayName().equals(businessItemState.getName()))
							alreadyExisting = true;
					}
					if(!alreadyExisting)
						reloadedStateMachine.addState(businessItemState.getName());
				}
				// The file name is the entry id as text, for example id 7 gives "7".
				String fileName = ""+registry.getEntry(currentStateMachine).getId();
				SACLRoot saclRoot = SACLFactory.eINSTANCE.createSACLRoot();
    			saclRoot.setStateMachineDefinition(reloadedStateMachine.getStateMachineDefinition());
    			SACLFileUtil.saveFileSACL(saclRoot, plugin.getProjectPath(), fileName);
    			// The editor is closed before its .saclex file is deleted and reopened afterwards.
    			// The path is joined without a separator, for example project path plus
    			// "7.saclex".
    			plugin.closeObjectLifeCycleEditor(fileName);
    			File f = new File(plugin.getProjectPath()+fileName+".saclex");
    			f.delete();
    			plugin.openObjectLifeCycleEditor(fileName);
			}
			else
				return;
		}
	}
}
