/*
 * Stand-in for the host tool (not the host's code): an individual resource.
 */
package com.ibm.btools.bom.model.resources;

import com.ibm.btools.bom.model.artifacts.PackageableElement;

public interface IndividualResource extends PackageableElement {
}
