/*
 * Stand-in for the host tool (not the host's code): an input pin reading a
 * repository.
 */
package com.ibm.btools.bom.model.processes.activities;

import com.ibm.btools.stub.model.StubModel;

public interface RetrieveArtifactPin extends InputObjectPin {

	default Boolean getIsRemove() {
		return (Boolean) StubModel.get(this, "isRemove");
	}

	default void setIsRemove(Boolean isRemove) {
		StubModel.set(this, "isRemove", isRemove);
	}

	default Repository getRepository() {
		return (Repository) StubModel.get(this, "repository");
	}

	default void setRepository(Repository repository) {
		StubModel.set(this, "repository", repository);
	}
}
