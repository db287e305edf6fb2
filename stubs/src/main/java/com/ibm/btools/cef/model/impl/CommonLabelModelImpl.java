/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * CommonLabelModel.
 */
package com.ibm.btools.cef.model.impl;

import com.ibm.btools.cef.model.CommonLabelModel;
import com.ibm.btools.stub.model.StubObject;

public class CommonLabelModelImpl extends StubObject implements CommonLabelModel {
}
