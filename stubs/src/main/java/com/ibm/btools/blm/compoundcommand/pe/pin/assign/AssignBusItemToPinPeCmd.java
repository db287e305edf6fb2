/*
 * Stand-in for the host tool (not the host's code): sets the business item (and state) of an
 * object pin.
 */
package com.ibm.btools.blm.compoundcommand.pe.pin.assign;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeCmd;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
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
		return PeModelUtil.domain(pin) instanceof ObjectPin;
	}

	protected void doExecute() {
		ObjectPin p = (ObjectPin) PeModelUtil.domain(pin);
		p.setType(businessItem);
		PeModelUtil.setState(p, state);
		affectedObjects.add(p);
		newViewModel = pin;
	}
}
