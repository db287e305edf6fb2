/*
 * Stand-in for the host tool (not the host's code): adds a local precondition to an action.
 */
package com.ibm.btools.expression.bom.command;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

public class AddLocalPreconditionToActionBEXCmd extends AddConditionBEXCmd {

	private StructuredActivityNode action;

	public void setAction(StructuredActivityNode action) {
		this.action = action;
	}

	protected EObject getOwner() {
		return action;
	}

	protected EList getConditions() {
		return action.getLocalPrecondition();
	}
}
