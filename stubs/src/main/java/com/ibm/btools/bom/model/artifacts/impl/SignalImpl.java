/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of Signal.
 */
package com.ibm.btools.bom.model.artifacts.impl;

import com.ibm.btools.bom.model.artifacts.Signal;
import com.ibm.btools.stub.model.StubObject;

public class SignalImpl extends StubObject implements Signal {
}
