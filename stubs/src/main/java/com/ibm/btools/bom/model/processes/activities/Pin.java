/*
 * Stand-in for the host tool (not the host's code): a pin of an action.
 */
package com.ibm.btools.bom.model.processes.activities;

public interface Pin extends ConnectableNode {
}
