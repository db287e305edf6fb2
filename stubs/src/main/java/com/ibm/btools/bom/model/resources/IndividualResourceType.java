/*
 * Stand-in for the host tool (not the host's code): an individual resource
 * type.
 */
package com.ibm.btools.bom.model.resources;

import com.ibm.btools.bom.model.artifacts.PackageableElement;

public interface IndividualResourceType extends PackageableElement {
}
