/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of MonetaryValue.
 */
package com.ibm.btools.bom.model.resources.impl;

import com.ibm.btools.bom.model.resources.MonetaryValue;
import com.ibm.btools.stub.model.StubObject;

public class MonetaryValueImpl extends StubObject implements MonetaryValue {
}
