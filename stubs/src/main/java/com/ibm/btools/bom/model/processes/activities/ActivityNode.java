/*
 * Stand-in for the host tool (not the host's code): a node of a process.
 */
package com.ibm.btools.bom.model.processes.activities;

import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

public interface ActivityNode extends NamedElement {

	@Opposite("nodeContents")
	default StructuredActivityNode getInStructuredNode() {
		return (StructuredActivityNode) StubModel.get(this, "inStructuredNode");
	}

	default void setInStructuredNode(StructuredActivityNode inStructuredNode) {
		StubModel.set(this, "inStructuredNode", inStructuredNode);
	}
}
