/*
 * Abstract base for the two state synchronization actions, built on the inherited plugin and
 * tableViewer. reloadStateMachine re-reads a table state machine from its registered SACL file and
 * returns it wrapped for editing. getClass finds the business item class with the matching name.
 * Subclasses call both, then copy states in one direction.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.bomanalysis.BOMDataAnalysisUtil;
import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.sacltools.SACLStateMachineWrapper;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistryEntry;
import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.wbit.ae.sacl.SACLRoot;
import com.ibm.wbit.ae.sacl.StateMachineDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.TableViewer;

public abstract class SynchronizeStatesAction extends ObjectLifeCycleViewAction {

	protected SynchronizeStatesAction(TableViewer viewer) {
		super(viewer);
	}

	protected SACLStateMachineWrapper reloadStateMachine(SimpleStateMachine stateMachine) {
		// A fresh registry is loaded from the project path on each call, so the entry lookup
		// reflects what is currently on disk.
		ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(plugin);
		registry.load(plugin.getProjectPath());
		ObjectLifeCycleRegistryEntry entry = registry.getEntry(stateMachine);
		// For an unregistered machine the view is rebuilt from the table input and null is
		// returned, which makes both subclasses stop. The input must be a Set of
		// SimpleStateMachine for this cast.
		if(entry == null){
			ObjectLifeCycleViewUtil util = new ObjectLifeCycleViewUtil(plugin);
			util.reloadOLCView(null, (Set<SimpleStateMachine>)tableViewer.getInput(), registry, true);
			return null;
		}
		SACLRoot rootSACL = SACLFileUtil.loadFileSACL(plugin.getProjectPath(), entry.getFileName());
		StateMachineDefinition newStateMachineDefinition = rootSACL.getStateMachineDefinition();
		// The wrapper holds the definition just read from the file, so subclass edits apply to
		// that definition and not to the table's SimpleStateMachine.
		SACLStateMachineWrapper reloadedStateMachine = new SACLStateMachineWrapper(newStateMachineDefinition);
		return reloadedStateMachine;
	}

	/**
	 * Matches by exact getName equality, and the first match wins. Returns null when no class
	 * matches. The cast requires findAllTypes to return an ArrayList.
	 */
	protected com.ibm.btools.bom.model.artifacts.Class getClass(String businessItemUniqueID) {
		InformationModel model = plugin.getInformationModel();
		List<?> businessObjects = (ArrayList<?>)BOMDataAnalysisUtil.findAllTypes(model);
		for(Object businessItemObj : businessObjects){
			if (businessItemObj instanceof com.ibm.btools.bom.model.artifacts.Class) {
				com.ibm.btools.bom.model.artifacts.Class businessItem = (com.ibm.btools.bom.model.artifacts.Class)businessItemObj;
				if(businessItem.getName().equals(businessItemUniqueID))
					return businessItem;
			}
		}
		return null;
	}
}
