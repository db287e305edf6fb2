/*
 * Stand-in for the host tool (not the host's code): adds an output parameter (an object pin of the
 * business item, with a name) to a process or called activity.
 */
package com.ibm.btools.blm.compoundcommand.pe.param.add;

import com.ibm.btools.blm.compoundcommand.pe.pin.add.AddControlPinPeCmd;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.Pin;
import com.ibm.btools.cef.gef.model.ConnectorType;
import com.ibm.btools.cef.model.CommonContainerModel;

public class AddOutputParamPeCmd extends AddControlPinPeCmd {

	private String name;

	public AddOutputParamPeCmd(CommonContainerModel node) {
		super(node);
	}

	public void setBusinessItem(Type businessItem) {
		this.businessItem = businessItem;
	}

	public void setName(String name) {
		this.name = name;
	}

	protected ConnectorType getKind() {
		return ConnectorType.OUTPUT_OBJECT;
	}

	protected Pin createPin(Action a) {
		Pin p = super.createPin(a);
		if (name != null)
			p.setName(name);
		return p;
	}
}
