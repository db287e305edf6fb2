/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * CommonNodeModel.
 */
package com.ibm.btools.cef.model.impl;

import com.ibm.btools.cef.model.CommonNodeModel;
import com.ibm.btools.stub.model.StubObject;

public class CommonNodeModelImpl extends StubObject implements CommonNodeModel {
}
