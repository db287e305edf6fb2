/*
 * Stand-in for the host tool (not the host's code): a call of a behavior
 * (task, subprocess).
 */
package com.ibm.btools.bom.model.processes.actions;

import com.ibm.btools.bom.model.services.Behavior;
import com.ibm.btools.stub.model.StubModel;

public interface CallBehaviorAction extends CallAction {

	default Behavior getBehavior() {
		return (Behavior) StubModel.get(this, "behavior");
	}

	default void setBehavior(Behavior behavior) {
		StubModel.set(this, "behavior", behavior);
	}

	default Boolean getIsSynchronous() {
		return (Boolean) StubModel.get(this, "isSynchronous");
	}

	default void setIsSynchronous(Boolean isSynchronous) {
		StubModel.set(this, "isSynchronous", isSynchronous);
	}
}
