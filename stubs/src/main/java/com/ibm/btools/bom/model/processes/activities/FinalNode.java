/*
 * Stand-in for the host tool (not the host's code): an end node.
 */
package com.ibm.btools.bom.model.processes.activities;

public interface FinalNode extends ControlNode {
}
