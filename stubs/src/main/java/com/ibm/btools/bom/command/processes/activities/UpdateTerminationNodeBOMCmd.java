/*
 * Stand-in for the host tool (not the host's code): sets the outcome (the
 * output pin set the process ends with) of a stop node.
 */
package com.ibm.btools.bom.command.processes.activities;

import com.ibm.btools.bom.command.BOMCommand;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.TerminationNode;
import com.ibm.btools.stub.model.StubModel;

public class UpdateTerminationNodeBOMCmd extends BOMCommand {

	private OutputPinSet outcome;

	public UpdateTerminationNodeBOMCmd(TerminationNode node) {
		super(node);
	}

	public void setOutcome(OutputPinSet outcome) {
		this.outcome = outcome;
	}

	protected void doExecute() {
		StubModel.set(target, "outcome", outcome);
	}
}
