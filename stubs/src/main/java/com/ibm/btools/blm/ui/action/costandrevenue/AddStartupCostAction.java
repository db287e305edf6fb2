/*
 * Stand-in for the host tool (not the host's code): sets the startup cost of an action.
 */
package com.ibm.btools.blm.ui.action.costandrevenue;

import com.ibm.btools.cef.gef.commands.BtCommandStackWrapper;
import com.ibm.btools.stub.model.StubModel;

public class AddStartupCostAction extends CostAction {

	public AddStartupCostAction(BtCommandStackWrapper commandStack) {
		super(commandStack);
	}

	protected void update() {
		StubModel.set(costs(), "startupCost", monetaryValue(currency, literalRealValue));
	}
}
