/*
 * Stand-in for the host tool (not the host's code): adds an output control pin to an action.
 */
package com.ibm.btools.blm.compoundcommand.pe.pin.add;

import com.ibm.btools.cef.gef.model.ConnectorType;
import com.ibm.btools.cef.model.CommonContainerModel;

public class AddOutputControlPinPeCmd extends AddControlPinPeCmd {

	public AddOutputControlPinPeCmd(CommonContainerModel node) {
		super(node);
	}

	protected ConnectorType getKind() {
		return ConnectorType.OUTPUT_CONTROL;
	}
}
