/*
 * Stand-in for the host tool (not the host's code): a global repository.
 */
package com.ibm.btools.bom.model.processes.activities;

import com.ibm.btools.bom.model.artifacts.PackageableElement;

public interface Datastore extends Repository, PackageableElement {
}
