/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of LocationType.
 */
package com.ibm.btools.bom.model.organizationstructures.impl;

import com.ibm.btools.bom.model.organizationstructures.LocationType;
import com.ibm.btools.stub.model.StubObject;

public class LocationTypeImpl extends StubObject implements LocationType {
}
