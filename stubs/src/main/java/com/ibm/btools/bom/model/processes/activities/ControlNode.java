/*
 * Stand-in for the host tool (not the host's code): a start, end or other
 * control node.
 */
package com.ibm.btools.bom.model.processes.activities;

public interface ControlNode extends ConnectableNode {
}
