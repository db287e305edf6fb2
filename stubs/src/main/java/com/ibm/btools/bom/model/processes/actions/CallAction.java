/*
 * Stand-in for the host tool (not the host's code): a call.
 */
package com.ibm.btools.bom.model.processes.actions;

public interface CallAction extends InvocationAction {
}
