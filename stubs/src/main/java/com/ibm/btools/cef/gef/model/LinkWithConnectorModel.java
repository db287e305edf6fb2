/*
 * Stand-in for the host tool (not the host's code): a link whose ends may be
 * connectors (pins) of its source and target nodes.
 */
package com.ibm.btools.cef.gef.model;

import com.ibm.btools.cef.model.CommonLinkModel;
import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

public interface LinkWithConnectorModel extends CommonLinkModel {

	@Opposite("outputsWithConnector")
	default ConnectorModel getSourceConnector() {
		return (ConnectorModel) StubModel.get(this, "sourceConnector");
	}

	default void setSourceConnector(ConnectorModel connector) {
		StubModel.set(this, "sourceConnector", connector);
	}

	@Opposite("inputsWithConnector")
	default ConnectorModel getTargetConnector() {
		return (ConnectorModel) StubModel.get(this, "targetConnector");
	}

	default void setTargetConnector(ConnectorModel connector) {
		StubModel.set(this, "targetConnector", connector);
	}
}
