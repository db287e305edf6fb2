/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of ProcessModel.
 */
package com.ibm.btools.bom.model.models.impl;

import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.stub.model.StubObject;

public class ProcessModelImpl extends StubObject implements ProcessModel {
}
