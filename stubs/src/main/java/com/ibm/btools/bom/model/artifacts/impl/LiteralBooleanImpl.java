/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of LiteralBoolean.
 */
package com.ibm.btools.bom.model.artifacts.impl;

import com.ibm.btools.bom.model.artifacts.LiteralBoolean;
import com.ibm.btools.stub.model.StubObject;

public class LiteralBooleanImpl extends StubObject implements LiteralBoolean {
}
