/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of OrganizationUnitType.
 */
package com.ibm.btools.bom.model.organizationstructures.impl;

import com.ibm.btools.bom.model.organizationstructures.OrganizationUnitType;
import com.ibm.btools.stub.model.StubObject;

public class OrganizationUnitTypeImpl extends StubObject implements OrganizationUnitType {
}
