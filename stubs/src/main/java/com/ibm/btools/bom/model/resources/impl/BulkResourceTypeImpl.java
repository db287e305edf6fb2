/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of BulkResourceType.
 */
package com.ibm.btools.bom.model.resources.impl;

import com.ibm.btools.bom.model.resources.BulkResourceType;
import com.ibm.btools.stub.model.StubObject;

public class BulkResourceTypeImpl extends StubObject implements BulkResourceType {
}
