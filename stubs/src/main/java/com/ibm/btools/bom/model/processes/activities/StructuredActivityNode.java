/*
 * Stand-in for the host tool (not the host's code): a node holding nodes,
 * edges and variables (a process's implementation, a subprocess).
 */
package com.ibm.btools.bom.model.processes.activities;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

public interface StructuredActivityNode extends Action {

	@Opposite("implementation")
	default Activity getActivity() {
		return (Activity) StubModel.get(this, "activity");
	}

	default void setActivity(Activity activity) {
		StubModel.set(this, "activity", activity);
	}

	@Contained
	@Opposite("inStructuredNode")
	default EList getNodeContents() {
		return (EList) StubModel.get(this, "nodeContents");
	}

	@Contained
	@Opposite("inStructuredNode")
	default EList getEdgeContents() {
		return (EList) StubModel.get(this, "edgeContents");
	}

	@Contained
	@Opposite("scope")
	default EList getVariable() {
		return (EList) StubModel.get(this, "variable");
	}
}
