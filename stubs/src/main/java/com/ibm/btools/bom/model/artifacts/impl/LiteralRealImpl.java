/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of LiteralReal.
 */
package com.ibm.btools.bom.model.artifacts.impl;

import com.ibm.btools.bom.model.artifacts.LiteralReal;
import com.ibm.btools.stub.model.StubObject;

public class LiteralRealImpl extends StubObject implements LiteralReal {
}
