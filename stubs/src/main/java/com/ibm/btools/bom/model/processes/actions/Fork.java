/*
 * Stand-in for the host tool (not the host's code): a fork.
 */
package com.ibm.btools.bom.model.processes.actions;

public interface Fork extends ControlAction {
}
