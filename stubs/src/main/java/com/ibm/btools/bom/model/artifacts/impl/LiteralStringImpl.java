/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of LiteralString.
 */
package com.ibm.btools.bom.model.artifacts.impl;

import com.ibm.btools.bom.model.artifacts.LiteralString;
import com.ibm.btools.stub.model.StubObject;

public class LiteralStringImpl extends StubObject implements LiteralString {
}
