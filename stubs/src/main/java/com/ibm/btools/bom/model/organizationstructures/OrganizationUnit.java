/*
 * Stand-in for the host tool (not the host's code): an organization unit.
 */
package com.ibm.btools.bom.model.organizationstructures;

import com.ibm.btools.bom.model.artifacts.PackageableElement;

public interface OrganizationUnit extends PackageableElement {
}
