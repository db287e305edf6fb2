/*
 * Stand-in for the host tool (not the host's code): adds a task (a structured activity node of aspect TASK).
 */
package com.ibm.btools.blm.compoundcommand.pe.node.add;

import com.ibm.btools.blm.compoundcommand.pe.factory.AbstractAddPeCmd;

import com.ibm.btools.bom.model.processes.activities.ActivitiesFactory;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.cef.model.Content;

public class AddTaskPeCmd extends AbstractAddPeCmd {

	public AddTaskPeCmd(Content viewParent) {
		super(viewParent);
	}

	protected ActivityNode createNode() {
		StructuredActivityNode n = ActivitiesFactory.eINSTANCE.createStructuredActivityNode();
		n.setAspect("TASK");
		return n;
	}

	protected String getBaseName() {
		return "Task";
	}
}
