/*
 * Stand-in for the host tool (not the host's code): an input object pin.
 */
package com.ibm.btools.bom.model.processes.activities;

import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

public interface InputObjectPin extends ObjectPin {

	@Opposite("inputObjectPin")
	default Action getAction() {
		return (Action) StubModel.get(this, "action");
	}

	default void setAction(Action action) {
		StubModel.set(this, "action", action);
	}
}
