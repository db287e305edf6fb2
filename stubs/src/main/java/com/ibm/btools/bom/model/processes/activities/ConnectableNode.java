/*
 * Stand-in for the host tool (not the host's code): a node an edge can start
 * or end at.
 */
package com.ibm.btools.bom.model.processes.activities;

import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

public interface ConnectableNode extends ActivityNode {

	@Opposite("target")
	default ActivityEdge getIncoming() {
		return (ActivityEdge) StubModel.get(this, "incoming");
	}

	default void setIncoming(ActivityEdge incoming) {
		StubModel.set(this, "incoming", incoming);
	}

	@Opposite("source")
	default ActivityEdge getOutgoing() {
		return (ActivityEdge) StubModel.get(this, "outgoing");
	}

	default void setOutgoing(ActivityEdge outgoing) {
		StubModel.set(this, "outgoing", outgoing);
	}
}
