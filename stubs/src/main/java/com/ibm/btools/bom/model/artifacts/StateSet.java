/*
 * Stand-in for the host tool (not the host's code): a set of states a pin's
 * object is in.
 */
package com.ibm.btools.bom.model.artifacts;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

public interface StateSet extends Element {

	default EList getStates() {
		return (EList) StubModel.get(this, "states");
	}

	@Opposite("stateSets")
	default void setOwningPin(ObjectPin owningPin) {
		StubModel.set(this, "owningPin", owningPin);
	}
}
