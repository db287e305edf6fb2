/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of OrganizationUnit.
 */
package com.ibm.btools.bom.model.organizationstructures.impl;

import com.ibm.btools.bom.model.organizationstructures.OrganizationUnit;
import com.ibm.btools.stub.model.StubObject;

public class OrganizationUnitImpl extends StubObject implements OrganizationUnit {
}
