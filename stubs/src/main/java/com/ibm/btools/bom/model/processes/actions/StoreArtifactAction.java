/*
 * Stand-in for the host tool (not the host's code): a store into a repository.
 */
package com.ibm.btools.bom.model.processes.actions;

public interface StoreArtifactAction extends RepositoryAction {
}
