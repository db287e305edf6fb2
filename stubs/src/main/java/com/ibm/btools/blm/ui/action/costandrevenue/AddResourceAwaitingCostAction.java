/*
 * Stand-in for the host tool (not the host's code): sets the cost per time unit
 * of waiting for resources of an action.
 */
package com.ibm.btools.blm.ui.action.costandrevenue;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.resources.CostPerTimeUnit;
import com.ibm.btools.bom.model.resources.CostValue;
import com.ibm.btools.bom.model.resources.impl.CostPerTimeUnitImpl;
import com.ibm.btools.bom.model.resources.impl.CostValueImpl;
import com.ibm.btools.cef.gef.commands.BtCommandStackWrapper;
import com.ibm.btools.stub.model.StubModel;

public class AddResourceAwaitingCostAction extends CostAction {

	private String timeUnit;

	public AddResourceAwaitingCostAction(BtCommandStackWrapper commandStack) {
		super(commandStack);
	}

	public void setTimeUnit(String timeUnit) {
		this.timeUnit = timeUnit;
	}

	protected void update() {
		CostPerTimeUnit cost = new CostPerTimeUnitImpl();
		cost.setUid(PeModelUtil.newUid());
		cost.setTimeUnit(timeUnit);
		CostValue value = new CostValueImpl();
		value.setUid(PeModelUtil.newUid());
		StubModel.set(value, "amount", monetaryValue(currency, literalRealValue));
		cost.getCostValue().add(value);
		StubModel.set(costs(), "resourceAwaitingCost", cost);
	}
}
