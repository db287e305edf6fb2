/*
 * Stand-in for the host tool (not the host's code): a repository local to a
 * structured node.
 */
package com.ibm.btools.bom.model.processes.activities;

import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

public interface Variable extends Repository {

	@Opposite("variable")
	default void setScope(StructuredActivityNode scope) {
		StubModel.set(this, "scope", scope);
	}
}
