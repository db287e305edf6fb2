/*
 * Stand-in for the host tool (not the host's code): adds a retrieve artifact pin (to a repository) to a task.
 */
package com.ibm.btools.blm.compoundcommand.pe.pin.add;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.ActivitiesFactory;
import com.ibm.btools.bom.model.processes.activities.Pin;
import com.ibm.btools.cef.gef.model.ConnectorType;
import com.ibm.btools.cef.model.CommonContainerModel;

public class AddRetrieveArtifactPinPeCmd extends AddControlPinPeCmd {

	public AddRetrieveArtifactPinPeCmd(CommonContainerModel node) {
		super(node);
	}

	protected ConnectorType getKind() {
		return ConnectorType.INPUT_OBJECT;
	}

	protected Pin createPin(Action a) {
		Pin p = ActivitiesFactory.eINSTANCE.createRetrieveArtifactPin();
		p.setUid(PeModelUtil.newUid());
		p.setName("Repository");
		a.getInputObjectPin().add(p);
		return p;
	}
}
