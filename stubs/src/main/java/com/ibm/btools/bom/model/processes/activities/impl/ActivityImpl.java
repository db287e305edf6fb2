/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of Activity.
 */
package com.ibm.btools.bom.model.processes.activities.impl;

import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.stub.model.StubObject;

public class ActivityImpl extends StubObject implements Activity {
}
