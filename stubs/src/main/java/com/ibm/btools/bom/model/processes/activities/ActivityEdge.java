/*
 * Stand-in for the host tool (not the host's code): a flow between two
 * connectable nodes.
 */
package com.ibm.btools.bom.model.processes.activities;

import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

/**
 * These accessors read and write StubModel by feature name; the host's interface only declares
 * them.
 */
public interface ActivityEdge extends NamedElement {

	@Opposite("outgoing")
	default ConnectableNode getSource() {
		return (ConnectableNode) StubModel.get(this, "source");
	}

	default void setSource(ConnectableNode source) {
		StubModel.set(this, "source", source);
	}

	@Opposite("incoming")
	default ConnectableNode getTarget() {
		return (ConnectableNode) StubModel.get(this, "target");
	}

	default void setTarget(ConnectableNode target) {
		StubModel.set(this, "target", target);
	}

	@Opposite("edgeContents")
	default StructuredActivityNode getInStructuredNode() {
		return (StructuredActivityNode) StubModel.get(this, "inStructuredNode");
	}

	default void setInStructuredNode(StructuredActivityNode inStructuredNode) {
		StubModel.set(this, "inStructuredNode", inStructuredNode);
	}
}
