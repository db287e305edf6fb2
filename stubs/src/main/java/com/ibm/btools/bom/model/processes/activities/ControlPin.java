/*
 * Stand-in for the host tool (not the host's code): a control pin.
 */
package com.ibm.btools.bom.model.processes.activities;

public interface ControlPin extends Pin {
}
