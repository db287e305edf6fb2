/*
 * Stand-in for the host tool (not the host's code): a node that does work.
 */
package com.ibm.btools.bom.model.processes.activities;

public interface ExecutableNode extends ActivityNode {
}
