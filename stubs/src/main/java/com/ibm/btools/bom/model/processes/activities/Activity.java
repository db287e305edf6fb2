/*
 * Stand-in for the host tool (not the host's code): a process or task,
 * implemented by a structured node.
 */
package com.ibm.btools.bom.model.processes.activities;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.bom.model.services.Behavior;
import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

public interface Activity extends Behavior {

	@Contained
	@Opposite("activity")
	default StructuredActivityNode getImplementation() {
		return (StructuredActivityNode) StubModel.get(this, "implementation");
	}

	default void setImplementation(StructuredActivityNode implementation) {
		StubModel.set(this, "implementation", implementation);
	}

	@Contained
	default EList getPrecondition() {
		return (EList) StubModel.get(this, "precondition");
	}

	@Contained
	default EList getPostcondition() {
		return (EList) StubModel.get(this, "postcondition");
	}
}
