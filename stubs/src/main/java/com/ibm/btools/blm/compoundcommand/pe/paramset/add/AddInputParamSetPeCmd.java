/*
 * Stand-in for the host tool (not the host's code): adds an input parameter set to an action (or process) and
 * its view.
 */
package com.ibm.btools.blm.compoundcommand.pe.paramset.add;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeCmd;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.PinSet;
import com.ibm.btools.cef.model.CommonContainerModel;

public class AddInputParamSetPeCmd extends PeCmd {

	private final CommonContainerModel node;

	public AddInputParamSetPeCmd(CommonContainerModel node) {
		this.node = node;
	}

	protected EObject getViewScope() {
		return node;
	}

	protected boolean prepare() {
		return PeModelUtil.domain(node) instanceof Action;
	}

	protected void doExecute() {
		PinSet s = PeModelUtil.newPinSet((Action) PeModelUtil.domain(node), true);
		newDomainModel = s;
		newViewModel = PeModelUtil.pinSetView(node, s);
	}
}
