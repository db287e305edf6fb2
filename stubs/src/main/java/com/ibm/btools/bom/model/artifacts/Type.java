/*
 * Stand-in for the host tool (not the host's code): a type (business item,
 * primitive type, signal).
 */
package com.ibm.btools.bom.model.artifacts;

public interface Type extends PackageableElement {
}
