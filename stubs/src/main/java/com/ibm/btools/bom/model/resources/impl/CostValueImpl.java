/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of CostValue.
 */
package com.ibm.btools.bom.model.resources.impl;

import com.ibm.btools.bom.model.resources.CostValue;
import com.ibm.btools.stub.model.StubObject;

public class CostValueImpl extends StubObject implements CostValue {
}
