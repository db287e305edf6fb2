/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NodeBound.
 */
package com.ibm.btools.cef.model.impl;

import com.ibm.btools.cef.model.NodeBound;
import com.ibm.btools.stub.model.StubObject;

public class NodeBoundImpl extends StubObject implements NodeBound {
}
