/*
 * Stand-in for the host tool (not the host's code): removes a monetary value
 * (a cost or the revenue) from an action.
 */
package com.ibm.btools.blm.ui.action.costandrevenue;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.resources.MonetaryValue;
import com.ibm.btools.cef.gef.commands.BtCommandStackWrapper;

public class RemoveMonetaryValueAction extends CostAction {

	private MonetaryValue monetaryValue;

	public RemoveMonetaryValueAction(BtCommandStackWrapper commandStack) {
		super(commandStack);
	}

	public void setAction(Action action) {
		this.modelObject = action;
	}

	public void setMonetaryValue(MonetaryValue monetaryValue) {
		this.monetaryValue = monetaryValue;
	}

	protected EObject getTarget() {
		return monetaryValue == null ? null : modelObject;
	}

	protected void update() {
		EcoreUtil.remove(monetaryValue);
	}
}
