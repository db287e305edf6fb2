/*
 * Stand-in for the host tool (not the host's code): a merge.
 */
package com.ibm.btools.bom.model.processes.actions;

public interface Merge extends ControlAction {
}
