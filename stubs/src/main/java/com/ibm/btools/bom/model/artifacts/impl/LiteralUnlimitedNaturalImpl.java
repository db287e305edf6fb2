/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of LiteralUnlimitedNatural.
 */
package com.ibm.btools.bom.model.artifacts.impl;

import com.ibm.btools.bom.model.artifacts.LiteralUnlimitedNatural;
import com.ibm.btools.stub.model.StubObject;

public class LiteralUnlimitedNaturalImpl extends StubObject implements LiteralUnlimitedNatural {
}
