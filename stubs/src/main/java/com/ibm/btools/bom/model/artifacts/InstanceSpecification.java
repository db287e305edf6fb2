/*
 * Stand-in for the host tool (not the host's code): an instance.
 */
package com.ibm.btools.bom.model.artifacts;

public interface InstanceSpecification extends PackageableElement {
}
