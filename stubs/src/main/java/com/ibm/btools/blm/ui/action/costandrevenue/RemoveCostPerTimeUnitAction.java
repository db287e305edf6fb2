/*
 * Stand-in for the host tool (not the host's code): removes the resource
 * awaiting cost (a cost per time unit) from an action.
 */
package com.ibm.btools.blm.ui.action.costandrevenue;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.resources.CostPerTimeUnit;
import com.ibm.btools.cef.gef.commands.BtCommandStackWrapper;

public class RemoveCostPerTimeUnitAction extends CostAction {

	private CostPerTimeUnit cost;

	public RemoveCostPerTimeUnitAction(BtCommandStackWrapper commandStack) {
		super(commandStack);
	}

	public void setAction(Action action) {
		this.modelObject = action;
	}

	public void setResourceAwaitingCost(CostPerTimeUnit cost) {
		this.cost = cost;
	}

	protected EObject getTarget() {
		return cost == null ? null : modelObject;
	}

	protected void update() {
		EcoreUtil.remove(cost);
	}
}
