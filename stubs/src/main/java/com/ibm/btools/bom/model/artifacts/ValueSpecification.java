/*
 * Stand-in for the host tool (not the host's code): a value or expression.
 */
package com.ibm.btools.bom.model.artifacts;

public interface ValueSpecification extends NamedElement {
}
