/*
 * Stand-in for the host tool (not the host's code): takes the business item off
 * a pin: an object pin becomes a control pin.
 */
package com.ibm.btools.blm.compoundcommand.pe.pin.unassign;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeCmd;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.cef.gef.model.ConnectorModel;
import com.ibm.btools.cef.model.CommonNodeModel;

public class UnassignBusItemFromPinPeCmd extends PeCmd {

	private final CommonNodeModel pin;

	public UnassignBusItemFromPinPeCmd(CommonNodeModel pin) {
		this.pin = pin;
	}

	protected EObject getViewScope() {
		return pin;
	}

	protected boolean prepare() {
		return PeModelUtil.domain(pin) instanceof ObjectPin;
	}

	protected void doExecute() {
		newDomainModel = PeModelUtil.replacePin((ObjectPin) PeModelUtil.domain(pin), false, null,
				(ConnectorModel) pin);
		affectedObjects.add(newDomainModel);
		newViewModel = pin;
	}
}
