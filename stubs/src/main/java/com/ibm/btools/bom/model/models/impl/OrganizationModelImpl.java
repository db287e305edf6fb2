/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of OrganizationModel.
 */
package com.ibm.btools.bom.model.models.impl;

import com.ibm.btools.bom.model.models.OrganizationModel;
import com.ibm.btools.stub.model.StubObject;

public class OrganizationModelImpl extends StubObject implements OrganizationModel {
}
