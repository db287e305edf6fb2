/*
 * Stand-in for the host tool (not the host's code): a control flow.
 */
package com.ibm.btools.bom.model.processes.activities;

public interface ControlFlow extends ActivityEdge {
}
