/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of Location.
 */
package com.ibm.btools.bom.model.organizationstructures.impl;

import com.ibm.btools.bom.model.organizationstructures.Location;
import com.ibm.btools.stub.model.StubObject;

public class LocationImpl extends StubObject implements Location {
}
