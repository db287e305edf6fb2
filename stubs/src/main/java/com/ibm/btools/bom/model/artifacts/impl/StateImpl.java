/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of State.
 */
package com.ibm.btools.bom.model.artifacts.impl;

import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.stub.model.StubObject;

public class StateImpl extends StubObject implements State {
}
