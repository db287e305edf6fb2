/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of Map.
 */
package com.ibm.btools.bom.model.processes.actions.impl;

import com.ibm.btools.bom.model.processes.actions.Map;
import com.ibm.btools.stub.model.StubObject;

public class MapImpl extends StubObject implements Map {
}
