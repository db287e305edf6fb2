/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of Merge.
 */
package com.ibm.btools.bom.model.processes.actions.impl;

import com.ibm.btools.bom.model.processes.actions.Merge;
import com.ibm.btools.stub.model.StubObject;

public class MergeImpl extends StubObject implements Merge {
}
