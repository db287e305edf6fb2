/*
 * Stand-in for the host tool (not the host's code): an object flow.
 */
package com.ibm.btools.bom.model.processes.activities;

public interface ObjectFlow extends ActivityEdge {
}
