/*
 * Stand-in for the host tool (not the host's code): an observer.
 */
package com.ibm.btools.bom.model.processes.actions;

public interface ObserverAction extends ObservationAction {
}
