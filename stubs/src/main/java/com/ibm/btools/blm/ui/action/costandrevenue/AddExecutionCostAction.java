/*
 * Stand-in for the host tool (not the host's code): sets the processing (execution) cost of an action.
 */
package com.ibm.btools.blm.ui.action.costandrevenue;

import com.ibm.btools.cef.gef.commands.BtCommandStackWrapper;
import com.ibm.btools.stub.model.StubModel;

public class AddExecutionCostAction extends CostAction {

	public AddExecutionCostAction(BtCommandStackWrapper commandStack) {
		super(commandStack);
	}

	protected void update() {
		StubModel.set(costs(), "executionCost", monetaryValue(currency, literalRealValue));
	}
}
