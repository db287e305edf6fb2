/*
 * Stand-in for the host tool (not the host's code): a signal broadcast.
 */
package com.ibm.btools.bom.model.processes.actions;

public interface BroadcastSignalAction extends InvocationAction {
}
