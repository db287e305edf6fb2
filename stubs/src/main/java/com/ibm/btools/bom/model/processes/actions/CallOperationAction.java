/*
 * Stand-in for the host tool (not the host's code): a call of an operation.
 */
package com.ibm.btools.bom.model.processes.actions;

public interface CallOperationAction extends CallAction {
}
