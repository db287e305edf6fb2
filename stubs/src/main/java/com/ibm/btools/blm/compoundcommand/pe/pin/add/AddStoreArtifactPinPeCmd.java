/*
 * Stand-in for the host tool (not the host's code): adds a store artifact pin (to a repository) to a task.
 */
package com.ibm.btools.blm.compoundcommand.pe.pin.add;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.ActivitiesFactory;
import com.ibm.btools.bom.model.processes.activities.Pin;
import com.ibm.btools.cef.gef.model.ConnectorType;
import com.ibm.btools.cef.model.CommonContainerModel;

public class AddStoreArtifactPinPeCmd extends AddControlPinPeCmd {

	public AddStoreArtifactPinPeCmd(CommonContainerModel node) {
		super(node);
	}

	protected ConnectorType getKind() {
		return ConnectorType.OUTPUT_OBJECT;
	}

	protected Pin createPin(Action a) {
		Pin p = ActivitiesFactory.eINSTANCE.createStoreArtifactPin();
		p.setUid(PeModelUtil.newUid());
		p.setName("Repository");
		a.getOutputObjectPin().add(p);
		return p;
	}
}
