/*
 * Stand-in for the host tool (not the host's code): builds the commands that
 * add control nodes to a process.
 */
package com.ibm.btools.blm.compoundcommand.process.util;

import com.ibm.btools.blm.compoundcommand.process.bus.add.AddNodePEBusCmd;

public final class PEBusCommandFactory {

	private PEBusCommandFactory() {
	}

	/** A command adding a node of the given kind: "start", "end" or "stop". */
	public static AddNodePEBusCmd buildAddNodePEBusCmd(String kind) {
		return new AddNodePEBusCmd(kind);
	}
}
