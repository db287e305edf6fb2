/*
 * Stand-in for the host tool (not the host's code): a node of a diagram, with its
 * bounds and the links that end at it or start from it.
 */
package com.ibm.btools.cef.model;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

public interface CommonNodeModel extends CommonVisualModel {

	@Contained
	default NodeBound getNodeBound() {
		return (NodeBound) StubModel.get(this, "nodeBound");
	}

	default void setNodeBound(NodeBound bound) {
		StubModel.set(this, "nodeBound", bound);
	}

	@Opposite("target")
	default EList<CommonLinkModel> getInputs() {
		return (EList<CommonLinkModel>) StubModel.get(this, "inputs");
	}

	@Opposite("source")
	default EList<CommonLinkModel> getOutputs() {
		return (EList<CommonLinkModel>) StubModel.get(this, "outputs");
	}

	/** The bounds of the node in the given layout (one layout is kept). */
	default NodeBound getBound(Object layoutId) {
		return getNodeBound();
	}

	default Point getLocation(Object layoutId) {
		NodeBound b = getBound(layoutId);
		return b == null ? new Point(0, 0) : new Point(b.getX(), b.getY());
	}
}
