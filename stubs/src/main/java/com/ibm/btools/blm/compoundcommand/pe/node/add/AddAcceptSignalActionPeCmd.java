/*
 * Stand-in for the host tool (not the host's code): adds a signal receiver.
 */
package com.ibm.btools.blm.compoundcommand.pe.node.add;

import com.ibm.btools.blm.compoundcommand.pe.factory.AbstractAddPeCmd;

import com.ibm.btools.bom.model.processes.actions.ActionsFactory;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.cef.model.Content;

public class AddAcceptSignalActionPeCmd extends AbstractAddPeCmd {

	public AddAcceptSignalActionPeCmd(Content viewParent) {
		super(viewParent);
	}

	protected ActivityNode createNode() {
		return ActionsFactory.eINSTANCE.createAcceptSignalAction();
	}

	protected String getBaseName() {
		return "Receiver";
	}
}
