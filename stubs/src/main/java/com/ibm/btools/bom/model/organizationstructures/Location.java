/*
 * Stand-in for the host tool (not the host's code): a location.
 */
package com.ibm.btools.bom.model.organizationstructures;

import com.ibm.btools.bom.model.artifacts.PackageableElement;

public interface Location extends PackageableElement {
}
