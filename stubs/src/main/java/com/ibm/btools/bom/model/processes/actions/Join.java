/*
 * Stand-in for the host tool (not the host's code): a join.
 */
package com.ibm.btools.bom.model.processes.actions;

public interface Join extends ControlAction {
}
