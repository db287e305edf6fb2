/*
 * Stand-in for the host tool (not the host's code): an output object pin.
 */
package com.ibm.btools.bom.model.processes.activities;

import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

public interface OutputObjectPin extends ObjectPin {

	@Opposite("outputObjectPin")
	default Action getAction() {
		return (Action) StubModel.get(this, "action");
	}

	default void setAction(Action action) {
		StubModel.set(this, "action", action);
	}
}
