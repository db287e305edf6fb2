/*
 * Stand-in for the host tool (not the host's code): a role.
 */
package com.ibm.btools.bom.model.resources;

import com.ibm.btools.bom.model.artifacts.PackageableElement;

public interface Role extends PackageableElement {
}
