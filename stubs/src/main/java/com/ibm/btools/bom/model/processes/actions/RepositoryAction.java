/*
 * Stand-in for the host tool (not the host's code): an action on a repository.
 */
package com.ibm.btools.bom.model.processes.actions;

import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.Repository;
import com.ibm.btools.stub.model.StubModel;

public interface RepositoryAction extends Action {

	default Repository getRepository() {
		return (Repository) StubModel.get(this, "repository");
	}
}
