/*
 * Stand-in for the host tool (not the host's code): a root model.
 */
package com.ibm.btools.bom.model.models;

import com.ibm.btools.bom.model.artifacts.Package;

public interface Model extends Package {
}
