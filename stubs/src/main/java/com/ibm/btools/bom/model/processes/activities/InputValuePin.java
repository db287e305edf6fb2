/*
 * Stand-in for the host tool (not the host's code): an input pin holding a
 * value.
 */
package com.ibm.btools.bom.model.processes.activities;

public interface InputValuePin extends InputObjectPin {
}
