/*
 * Stand-in for the host tool (not the host's code): a link between two nodes.
 */
package com.ibm.btools.cef.model;

import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

public interface CommonLinkModel extends CommonVisualModel {

	@Opposite("outputs")
	default CommonNodeModel getSource() {
		return (CommonNodeModel) StubModel.get(this, "source");
	}

	default void setSource(CommonNodeModel source) {
		StubModel.set(this, "source", source);
	}

	@Opposite("inputs")
	default CommonNodeModel getTarget() {
		return (CommonNodeModel) StubModel.get(this, "target");
	}

	default void setTarget(CommonNodeModel target) {
		StubModel.set(this, "target", target);
	}
}
