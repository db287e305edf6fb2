/*
 * Stand-in for the host tool (not the host's code): an action observing
 * something.
 */
package com.ibm.btools.bom.model.processes.actions;

import com.ibm.btools.bom.model.processes.activities.Action;

public interface ObservationAction extends Action {
}
