/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of Join.
 */
package com.ibm.btools.bom.model.processes.actions.impl;

import com.ibm.btools.bom.model.processes.actions.Join;
import com.ibm.btools.stub.model.StubObject;

public class JoinImpl extends StubObject implements Join {
}
