/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of DecisionOutputSet.
 */
package com.ibm.btools.bom.model.processes.activities.impl;

import com.ibm.btools.bom.model.processes.activities.DecisionOutputSet;
import com.ibm.btools.stub.model.StubObject;

public class DecisionOutputSetImpl extends StubObject implements DecisionOutputSet {
}
