/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * LinkWithConnectorModel.
 */
package com.ibm.btools.cef.gef.model.impl;

import com.ibm.btools.cef.gef.model.LinkWithConnectorModel;
import com.ibm.btools.stub.model.StubObject;

public class LinkWithConnectorModelImpl extends StubObject implements LinkWithConnectorModel {
}
