/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of LiteralInteger.
 */
package com.ibm.btools.bom.model.artifacts.impl;

import com.ibm.btools.bom.model.artifacts.LiteralInteger;
import com.ibm.btools.stub.model.StubObject;

public class LiteralIntegerImpl extends StubObject implements LiteralInteger {
}
