/*
 * Stand-in for the host tool (not the host's code): a pin of a node, shown as a
 * connector; links attach to it.
 */
package com.ibm.btools.cef.gef.model;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.cef.model.CommonLinkModel;
import com.ibm.btools.cef.model.CommonNodeModel;
import com.ibm.btools.stub.model.StubModel;

public interface ConnectorModel extends CommonNodeModel {

	default ConnectorType getType() {
		return (ConnectorType) StubModel.get(this, "type");
	}

	default void setType(ConnectorType type) {
		StubModel.set(this, "type", type);
	}

	/** The links ending at this connector (other end: targetConnector). */
	default EList<CommonLinkModel> getInputsWithConnector() {
		return (EList<CommonLinkModel>) StubModel.get(this, "inputsWithConnector");
	}

	/** The links starting at this connector (other end: sourceConnector). */
	default EList<CommonLinkModel> getOutputsWithConnector() {
		return (EList<CommonLinkModel>) StubModel.get(this, "outputsWithConnector");
	}
}
