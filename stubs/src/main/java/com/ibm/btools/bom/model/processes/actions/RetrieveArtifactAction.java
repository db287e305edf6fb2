/*
 * Stand-in for the host tool (not the host's code): a retrieve from a
 * repository.
 */
package com.ibm.btools.bom.model.processes.actions;

public interface RetrieveArtifactAction extends RepositoryAction {
}
