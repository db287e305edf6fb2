/*
 * Stand-in for the host tool (not the host's code): adds a join: two input branches, one output branch.
 */
package com.ibm.btools.blm.compoundcommand.pe.node.add;

import com.ibm.btools.blm.compoundcommand.pe.factory.AbstractAddPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.processes.actions.ActionsFactory;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.cef.model.CommonContainerModel;
import com.ibm.btools.cef.model.Content;

public class AddJoinPeCmd extends AbstractAddPeCmd {

	public AddJoinPeCmd(Content viewParent) {
		super(viewParent);
	}

	protected ActivityNode createNode() {
		return ActionsFactory.eINSTANCE.createJoin();
	}

	protected String getBaseName() {
		return "Join";
	}

	protected String getDescriptorId() {
		return "join";
	}

	protected void created(CommonContainerModel view) {
		PeModelUtil.newBranch(view, true);
		PeModelUtil.newBranch(view, true);
		PeModelUtil.newBranch(view, false);
	}
}
