/*
 * Stand-in for the host tool (not the host's code): an output pin writing a
 * repository.
 */
package com.ibm.btools.bom.model.processes.activities;

import com.ibm.btools.stub.model.StubModel;

public interface StoreArtifactPin extends OutputObjectPin {

	default Boolean getIsInsert() {
		return (Boolean) StubModel.get(this, "isInsert");
	}

	default void setIsInsert(Boolean isInsert) {
		StubModel.set(this, "isInsert", isInsert);
	}

	default Repository getRepository() {
		return (Repository) StubModel.get(this, "repository");
	}

	default void setRepository(Repository repository) {
		StubModel.set(this, "repository", repository);
	}
}
