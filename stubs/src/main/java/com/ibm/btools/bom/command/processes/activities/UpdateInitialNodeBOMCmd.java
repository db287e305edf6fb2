/*
 * Stand-in for the host tool (not the host's code): adds entry points (input
 * pin sets the process starts with) to a start node.
 */
package com.ibm.btools.bom.command.processes.activities;

import java.util.ArrayList;
import java.util.List;

import com.ibm.btools.bom.command.BOMCommand;
import com.ibm.btools.bom.model.processes.activities.InitialNode;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;

public class UpdateInitialNodeBOMCmd extends BOMCommand {

	private final List<InputPinSet> entryPoints = new ArrayList<InputPinSet>();

	public UpdateInitialNodeBOMCmd(InitialNode node) {
		super(node);
	}

	public void addEntryPoint(InputPinSet set) {
		entryPoints.add(set);
	}

	protected boolean prepare() {
		return super.prepare() && !entryPoints.contains(null);
	}

	protected void doExecute() {
		for (InputPinSet s : entryPoints)
			if (!((InitialNode) target).getEntryPoint().contains(s))
				((InitialNode) target).getEntryPoint().add(s);
	}
}
