/*
 * Stand-in for the host tool (not the host's code): adds a control pin to an action and its
 * connector to the action's view.
 */
package com.ibm.btools.blm.compoundcommand.pe.pin.add;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeCmd;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.bom.model.processes.activities.Pin;
import com.ibm.btools.cef.gef.model.ConnectorType;
import com.ibm.btools.cef.model.CommonContainerModel;

public abstract class AddControlPinPeCmd extends PeCmd {

	protected final CommonContainerModel node;
	protected Type businessItem;
	protected State state;

	protected AddControlPinPeCmd(CommonContainerModel node) {
		this.node = node;
	}

	protected abstract ConnectorType getKind();

	protected EObject getViewScope() {
		return node;
	}

	protected boolean prepare() {
		return PeModelUtil.domain(node) instanceof Action;
	}

	protected void doExecute() {
		Pin p = createPin((Action) PeModelUtil.domain(node));
		if (state != null && p instanceof ObjectPin)
			PeModelUtil.setState((ObjectPin) p, state);
		newDomainModel = p;
		newViewModel = PeModelUtil.connectorView(node, p);
	}

	protected Pin createPin(Action a) {
		return PeModelUtil.newPin(a, getKind(), businessItem);
	}
}
