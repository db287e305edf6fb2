/*
 * Stand-in for the host tool (not the host's code): changes the time unit
 * (an ISO 8601 duration such as "PT1H") of a cost per time unit.
 */
package com.ibm.btools.blm.ui.action.costandrevenue;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.bom.model.resources.CostPerTimeUnit;
import com.ibm.btools.cef.gef.commands.BtCommandStackWrapper;

public class UpdateTimeUnitAction extends CostAction {

	private CostPerTimeUnit cost;
	private String timeUnit;

	public UpdateTimeUnitAction(BtCommandStackWrapper commandStack) {
		super(commandStack);
	}

	public void setCostPerTimeUnit(CostPerTimeUnit cost) {
		this.cost = cost;
	}

	public void setTimeUnit(String timeUnit) {
		this.timeUnit = timeUnit;
	}

	protected EObject getTarget() {
		return cost;
	}

	protected void update() {
		cost.setTimeUnit(timeUnit);
	}
}
