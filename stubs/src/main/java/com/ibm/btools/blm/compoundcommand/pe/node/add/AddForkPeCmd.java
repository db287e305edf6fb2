/*
 * Stand-in for the host tool (not the host's code): adds a fork: one input branch, two output branches.
 */
package com.ibm.btools.blm.compoundcommand.pe.node.add;

import com.ibm.btools.blm.compoundcommand.pe.factory.AbstractAddPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.processes.actions.ActionsFactory;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.cef.model.CommonContainerModel;
import com.ibm.btools.cef.model.Content;

public class AddForkPeCmd extends AbstractAddPeCmd {

	public AddForkPeCmd(Content viewParent) {
		super(viewParent);
	}

	protected ActivityNode createNode() {
		return ActionsFactory.eINSTANCE.createFork();
	}

	protected String getBaseName() {
		return "Fork";
	}

	protected String getDescriptorId() {
		return "fork";
	}

	protected void created(CommonContainerModel view) {
		PeModelUtil.newBranch(view, true);
		PeModelUtil.newBranch(view, false);
		PeModelUtil.newBranch(view, false);
	}
}
