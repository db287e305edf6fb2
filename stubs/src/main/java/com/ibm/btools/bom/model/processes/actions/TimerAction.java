/*
 * Stand-in for the host tool (not the host's code): a timer.
 */
package com.ibm.btools.bom.model.processes.actions;

public interface TimerAction extends ObservationAction {
}
