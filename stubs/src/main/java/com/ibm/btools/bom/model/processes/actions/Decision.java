/*
 * Stand-in for the host tool (not the host's code): a decision.
 */
package com.ibm.btools.bom.model.processes.actions;

import com.ibm.btools.stub.model.StubModel;

public interface Decision extends ControlAction {

	default void setMultiplePaths(Boolean multiplePaths) {
		StubModel.set(this, "multiplePaths", multiplePaths);
	}
}
