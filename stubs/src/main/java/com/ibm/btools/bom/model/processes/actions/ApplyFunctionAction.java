/*
 * Stand-in for the host tool (not the host's code): an action applying a
 * function.
 */
package com.ibm.btools.bom.model.processes.actions;

import com.ibm.btools.bom.model.processes.activities.Action;

public interface ApplyFunctionAction extends Action {
}
