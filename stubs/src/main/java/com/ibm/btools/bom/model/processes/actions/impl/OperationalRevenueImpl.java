/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of OperationalRevenue.
 */
package com.ibm.btools.bom.model.processes.actions.impl;

import com.ibm.btools.bom.model.processes.actions.OperationalRevenue;
import com.ibm.btools.stub.model.StubObject;

public class OperationalRevenueImpl extends StubObject implements OperationalRevenue {
}
