/*
 * Stand-in for the host tool (not the host's code): an end node ending the
 * process.
 */
package com.ibm.btools.bom.model.processes.activities;

import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.stub.model.StubModel;

public interface TerminationNode extends FinalNode {

	default NamedElement getOutcome() {
		return (NamedElement) StubModel.get(this, "outcome");
	}
}
