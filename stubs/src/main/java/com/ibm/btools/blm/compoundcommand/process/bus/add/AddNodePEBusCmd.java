/*
 * Stand-in for the host tool (not the host's code): adds a start ("start"),
 * end ("end") or stop ("stop") node to a content.
 */
package com.ibm.btools.blm.compoundcommand.process.bus.add;

import com.ibm.btools.blm.compoundcommand.pe.factory.AbstractAddPeCmd;
import com.ibm.btools.bom.model.processes.activities.ActivitiesFactory;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;

public class AddNodePEBusCmd extends AbstractAddPeCmd {

	private final String kind;

	public AddNodePEBusCmd(String kind) {
		super(null);
		this.kind = kind;
	}

	protected boolean prepare() {
		return super.prepare() && ("start".equals(kind) || "end".equals(kind) || "stop".equals(kind));
	}

	protected ActivityNode createNode() {
		if ("start".equals(kind))
			return ActivitiesFactory.eINSTANCE.createInitialNode();
		if ("end".equals(kind))
			return ActivitiesFactory.eINSTANCE.createFlowFinalNode();
		return ActivitiesFactory.eINSTANCE.createTerminationNode();
	}

	protected String getBaseName() {
		return "start".equals(kind) ? "Start" : "end".equals(kind) ? "End" : "Stop";
	}
}
