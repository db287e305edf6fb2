/*
 * Stand-in for the host tool (not the host's code): adds a while loop (a loop node tested first).
 */
package com.ibm.btools.blm.compoundcommand.pe.node.add;

import com.ibm.btools.blm.compoundcommand.pe.factory.AbstractAddPeCmd;

import com.ibm.btools.bom.model.processes.activities.ActivitiesFactory;
import com.ibm.btools.bom.model.processes.activities.LoopNode;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.cef.model.Content;

public class AddWhileLoopNodePeCmd extends AbstractAddPeCmd {

	public AddWhileLoopNodePeCmd(Content viewParent) {
		super(viewParent);
	}

	protected ActivityNode createNode() {
		LoopNode n = ActivitiesFactory.eINSTANCE.createLoopNode();
		n.setIsTestedFirst(Boolean.TRUE);
		return n;
	}

	protected String getBaseName() {
		return "While Loop";
	}
}
