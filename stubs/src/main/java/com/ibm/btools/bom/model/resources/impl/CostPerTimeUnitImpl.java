/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of CostPerTimeUnit.
 */
package com.ibm.btools.bom.model.resources.impl;

import com.ibm.btools.bom.model.resources.CostPerTimeUnit;
import com.ibm.btools.stub.model.StubObject;

public class CostPerTimeUnitImpl extends StubObject implements CostPerTimeUnit {
}
