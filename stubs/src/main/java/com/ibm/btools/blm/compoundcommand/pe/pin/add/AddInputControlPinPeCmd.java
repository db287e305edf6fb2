/*
 * Stand-in for the host tool (not the host's code): adds an input control pin to an action.
 */
package com.ibm.btools.blm.compoundcommand.pe.pin.add;

import com.ibm.btools.cef.gef.model.ConnectorType;
import com.ibm.btools.cef.model.CommonContainerModel;

public class AddInputControlPinPeCmd extends AddControlPinPeCmd {

	public AddInputControlPinPeCmd(CommonContainerModel node) {
		super(node);
	}

	protected ConnectorType getKind() {
		return ConnectorType.INPUT_CONTROL;
	}
}
