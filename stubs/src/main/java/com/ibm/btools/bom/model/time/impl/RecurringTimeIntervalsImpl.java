/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of RecurringTimeIntervals.
 */
package com.ibm.btools.bom.model.time.impl;

import com.ibm.btools.bom.model.time.RecurringTimeIntervals;
import com.ibm.btools.stub.model.StubObject;

public class RecurringTimeIntervalsImpl extends StubObject implements RecurringTimeIntervals {
}
