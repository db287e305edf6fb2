/*
 * Stand-in for the host tool (not the host's code): adds a timer.
 */
package com.ibm.btools.blm.compoundcommand.pe.node.add;

import com.ibm.btools.blm.compoundcommand.pe.factory.AbstractAddPeCmd;

import com.ibm.btools.bom.model.processes.actions.ActionsFactory;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.cef.model.Content;

public class AddTimerActionPeCmd extends AbstractAddPeCmd {

	public AddTimerActionPeCmd(Content viewParent) {
		super(viewParent);
	}

	protected ActivityNode createNode() {
		return ActionsFactory.eINSTANCE.createTimerAction();
	}

	protected String getBaseName() {
		return "Timer";
	}
}
