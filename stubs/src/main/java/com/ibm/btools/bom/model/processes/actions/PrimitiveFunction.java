/*
 * Stand-in for the host tool (not the host's code): the function of a map.
 */
package com.ibm.btools.bom.model.processes.actions;

import com.ibm.btools.bom.model.artifacts.OpaqueExpression;

public interface PrimitiveFunction extends OpaqueExpression {
}
