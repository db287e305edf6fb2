/*
 * Stand-in for the host tool (not the host's code): a tree structure.
 */
package com.ibm.btools.bom.model.organizationstructures;

import com.ibm.btools.bom.model.artifacts.PackageableElement;

public interface TreeStructure extends PackageableElement {
}
