/*
 * Stand-in for the host tool (not the host's code): base of the cost and
 * revenue actions of an action (task): monetary values (a currency and an
 * amount) in the action's operational costs and revenue, changed as commands
 * on the editor's command stack.
 */
package com.ibm.btools.blm.ui.action.costandrevenue;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.blm.ui.attributesview.action.general.ModelUpdateAction;
import com.ibm.btools.bom.model.artifacts.ArtifactsFactory;
import com.ibm.btools.bom.model.artifacts.LiteralReal;
import com.ibm.btools.bom.model.processes.actions.OperationalCosts;
import com.ibm.btools.bom.model.processes.actions.OperationalRevenue;
import com.ibm.btools.bom.model.processes.actions.impl.OperationalCostsImpl;
import com.ibm.btools.bom.model.processes.actions.impl.OperationalRevenueImpl;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.resources.MonetaryValue;
import com.ibm.btools.bom.model.resources.impl.MonetaryValueImpl;
import com.ibm.btools.cef.gef.commands.BtCommandStackWrapper;

public abstract class CostAction extends ModelUpdateAction {

	protected Action modelObject;
	protected String currency;
	protected double literalRealValue;

	protected CostAction(BtCommandStackWrapper commandStack) {
		super(commandStack);
	}

	public void setModelObject(Action modelObject) {
		this.modelObject = modelObject;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setLiteralRealValue(double literalRealValue) {
		this.literalRealValue = literalRealValue;
	}

	protected EObject getTarget() {
		return modelObject;
	}

	/** The operational costs of the action, made when missing. */
	protected EObject costs() {
		if (modelObject.getOperationalCosts() == null) {
			OperationalCosts c = new OperationalCostsImpl();
			c.setUid(PeModelUtil.newUid());
			modelObject.setOperationalCosts(c);
		}
		return modelObject.getOperationalCosts();
	}

	/** The operational revenue of the action, made when missing. */
	protected EObject revenue() {
		if (modelObject.getOperationalRevenue() == null) {
			OperationalRevenue r = new OperationalRevenueImpl();
			r.setUid(PeModelUtil.newUid());
			modelObject.setOperationalRevenue(r);
		}
		return modelObject.getOperationalRevenue();
	}

	/** A new monetary value of the given currency and amount. */
	protected static MonetaryValue monetaryValue(String currency, double amount) {
		MonetaryValue v = new MonetaryValueImpl();
		v.setUid(PeModelUtil.newUid());
		setAmount(v, currency, amount);
		return v;
	}

	protected static void setAmount(MonetaryValue v, String currency, double amount) {
		LiteralReal real = ArtifactsFactory.eINSTANCE.createLiteralReal();
		real.setUid(PeModelUtil.newUid());
		real.setValue(Double.valueOf(amount));
		v.setValue(real);
		v.setCurrency(currency);
	}
}
