/*
 * Stand-in for the host tool (not the host's code): an organization unit type.
 */
package com.ibm.btools.bom.model.organizationstructures;

import com.ibm.btools.bom.model.artifacts.PackageableElement;

public interface OrganizationUnitType extends PackageableElement {
}
