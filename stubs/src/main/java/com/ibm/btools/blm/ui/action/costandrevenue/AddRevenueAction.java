/*
 * Stand-in for the host tool (not the host's code): sets the operational revenue of an action.
 */
package com.ibm.btools.blm.ui.action.costandrevenue;

import com.ibm.btools.cef.gef.commands.BtCommandStackWrapper;
import com.ibm.btools.stub.model.StubModel;

public class AddRevenueAction extends CostAction {

	public AddRevenueAction(BtCommandStackWrapper commandStack) {
		super(commandStack);
	}

	protected void update() {
		StubModel.set(revenue(), "revenue", monetaryValue(currency, literalRealValue));
	}
}
