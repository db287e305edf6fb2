/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * ConnectorModel.
 */
package com.ibm.btools.cef.gef.model.impl;

import com.ibm.btools.cef.gef.model.ConnectorModel;
import com.ibm.btools.stub.model.StubObject;

public class ConnectorModelImpl extends StubObject implements ConnectorModel {
}
