/*
 * Stand-in for the host tool (not the host's code): a for loop.
 */
package com.ibm.btools.bom.model.processes.activities;

public interface ForLoopNode extends LoopNode {
}
