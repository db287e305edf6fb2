/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * CommonContainerModel.
 */
package com.ibm.btools.cef.model.impl;

import com.ibm.btools.cef.model.CommonContainerModel;
import com.ibm.btools.stub.model.StubObject;

public class CommonContainerModelImpl extends StubObject implements CommonContainerModel {
}
