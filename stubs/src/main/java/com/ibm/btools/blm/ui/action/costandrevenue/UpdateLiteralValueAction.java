/*
 * Stand-in for the host tool (not the host's code): changes the currency and,
 * when marked changed, the amount of a monetary value.
 */
package com.ibm.btools.blm.ui.action.costandrevenue;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.bom.model.artifacts.LiteralReal;
import com.ibm.btools.bom.model.resources.MonetaryValue;
import com.ibm.btools.cef.gef.commands.BtCommandStackWrapper;

public class UpdateLiteralValueAction extends CostAction {

	private MonetaryValue monetaryValue;
	private double value;
	private boolean valueChanged;

	public UpdateLiteralValueAction(BtCommandStackWrapper commandStack) {
		super(commandStack);
	}

	public void setMonetaryValue(MonetaryValue monetaryValue) {
		this.monetaryValue = monetaryValue;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public void setValueChanged(boolean valueChanged) {
		this.valueChanged = valueChanged;
	}

	protected EObject getTarget() {
		return monetaryValue;
	}

	protected void update() {
		LiteralReal old = (LiteralReal) monetaryValue.getValue();
		double amount = valueChanged || old == null || old.getValue() == null ? value : old.getValue();
		setAmount(monetaryValue, currency, amount);
	}
}
