/*
 * Stand-in for the host tool (not the host's code): gives a pin a business
 * item (and state); a control pin becomes an object pin.
 */
package com.ibm.btools.blm.compoundcommand.pe.pin.assign;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeCmd;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.bom.model.processes.activities.Pin;
import com.ibm.btools.cef.gef.model.ConnectorModel;
import com.ibm.btools.cef.model.CommonNodeModel;

public class AssignBusItemToPinPeCmd extends PeCmd {

	private final CommonNodeModel pin;
	private Type businessItem;
	private State state;

	public AssignBusItemToPinPeCmd(CommonNodeModel pin) {
		this.pin = pin;
	}

	public void setBusinessItem(Type businessItem) {
		this.businessItem = businessItem;
	}

	public void setState(State state) {
		this.state = state;
	}

	protected EObject getViewScope() {
		return pin;
	}

	protected boolean prepare() {
		return PeModelUtil.domain(pin) instanceof Pin;
	}

	protected void doExecute() {
		Pin p = (Pin) PeModelUtil.domain(pin);
		if (!(p instanceof ObjectPin))
			p = PeModelUtil.replacePin(p, true, businessItem, (ConnectorModel) pin);
		((ObjectPin) p).setType(businessItem);
		PeModelUtil.setState((ObjectPin) p, state);
		affectedObjects.add(p);
		newDomainModel = p;
		newViewModel = pin;
	}
}
