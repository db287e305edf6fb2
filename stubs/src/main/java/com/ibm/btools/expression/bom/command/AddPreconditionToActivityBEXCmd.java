/*
 * Stand-in for the host tool (not the host's code): adds a precondition to a process (activity).
 */
package com.ibm.btools.expression.bom.command;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.bom.model.processes.activities.Activity;

public class AddPreconditionToActivityBEXCmd extends AddConditionBEXCmd {

	private Activity activity;

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	protected EObject getOwner() {
		return activity;
	}

	protected EList getConditions() {
		return activity.getPrecondition();
	}
}
