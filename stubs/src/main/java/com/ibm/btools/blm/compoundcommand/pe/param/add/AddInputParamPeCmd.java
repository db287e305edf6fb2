/*
 * Stand-in for the host tool (not the host's code): adds an input parameter (an object pin of the
 * business item, with a name) to a process or called activity.
 */
package com.ibm.btools.blm.compoundcommand.pe.param.add;

import com.ibm.btools.blm.compoundcommand.pe.pin.add.AddControlPinPeCmd;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.Pin;
import com.ibm.btools.cef.gef.model.ConnectorType;
import com.ibm.btools.cef.model.CommonContainerModel;

public class AddInputParamPeCmd extends AddControlPinPeCmd {

	private String name;

	public AddInputParamPeCmd(CommonContainerModel node) {
		super(node);
	}

	public void setBusinessItem(Type businessItem) {
		this.businessItem = businessItem;
	}

	public void setName(String name) {
		this.name = name;
	}

	protected ConnectorType getKind() {
		return ConnectorType.INPUT_OBJECT;
	}

	protected Pin createPin(Action a) {
		Pin p = super.createPin(a);
		if (name != null)
			p.setName(name);
		return p;
	}
}
