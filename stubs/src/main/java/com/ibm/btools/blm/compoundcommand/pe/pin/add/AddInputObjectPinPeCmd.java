/*
 * Stand-in for the host tool (not the host's code): adds an input object pin to an action.
 */
package com.ibm.btools.blm.compoundcommand.pe.pin.add;

import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.cef.gef.model.ConnectorType;
import com.ibm.btools.cef.model.CommonContainerModel;

public class AddInputObjectPinPeCmd extends AddControlPinPeCmd {

	public AddInputObjectPinPeCmd(CommonContainerModel node) {
		super(node);
	}

	protected ConnectorType getKind() {
		return ConnectorType.INPUT_OBJECT;
	}

	public void setBusinessItem(Type businessItem) {
		this.businessItem = businessItem;
	}

	public void setState(State state) {
		this.state = state;
	}
}
