/*
 * Stand-in for the host tool (not the host's code): a tree of organization
 * elements.
 */
package com.ibm.btools.bom.model.organizationstructures;

import com.ibm.btools.bom.model.artifacts.PackageableElement;

public interface Tree extends PackageableElement {
}
