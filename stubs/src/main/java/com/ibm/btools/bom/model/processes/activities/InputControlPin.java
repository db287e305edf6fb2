/*
 * Stand-in for the host tool (not the host's code): an input control pin.
 */
package com.ibm.btools.bom.model.processes.activities;

import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

public interface InputControlPin extends ControlPin {

	@Opposite("inputControlPin")
	default Action getAction() {
		return (Action) StubModel.get(this, "action");
	}

	default void setAction(Action action) {
		StubModel.set(this, "action", action);
	}
}
