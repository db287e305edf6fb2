/*
 * Stand-in for the host tool (not the host's code): a signal.
 */
package com.ibm.btools.bom.model.artifacts;

public interface Signal extends Type {
}
