/*
 * Stand-in for the host tool (not the host's code): an end node ending one
 * flow.
 */
package com.ibm.btools.bom.model.processes.activities;

public interface FlowFinalNode extends FinalNode {
}
