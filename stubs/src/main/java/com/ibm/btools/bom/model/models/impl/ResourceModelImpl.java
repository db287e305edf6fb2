/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of ResourceModel.
 */
package com.ibm.btools.bom.model.models.impl;

import com.ibm.btools.bom.model.models.ResourceModel;
import com.ibm.btools.stub.model.StubObject;

public class ResourceModelImpl extends StubObject implements ResourceModel {
}
