/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * CommonLinkModel.
 */
package com.ibm.btools.cef.model.impl;

import com.ibm.btools.cef.model.CommonLinkModel;
import com.ibm.btools.stub.model.StubObject;

public class CommonLinkModelImpl extends StubObject implements CommonLinkModel {
}
