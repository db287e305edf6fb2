/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of StateSet.
 */
package com.ibm.btools.bom.model.artifacts.impl;

import com.ibm.btools.bom.model.artifacts.StateSet;
import com.ibm.btools.stub.model.StubObject;

public class StateSetImpl extends StubObject implements StateSet {
}
