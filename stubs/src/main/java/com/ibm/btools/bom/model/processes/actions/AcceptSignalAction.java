/*
 * Stand-in for the host tool (not the host's code): a signal receipt.
 */
package com.ibm.btools.bom.model.processes.actions;

import com.ibm.btools.bom.model.processes.activities.Action;

public interface AcceptSignalAction extends Action {
}
