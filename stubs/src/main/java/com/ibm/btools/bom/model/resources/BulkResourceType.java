/*
 * Stand-in for the host tool (not the host's code): a bulk resource type.
 */
package com.ibm.btools.bom.model.resources;

import com.ibm.btools.bom.model.artifacts.PackageableElement;

public interface BulkResourceType extends PackageableElement {
}
