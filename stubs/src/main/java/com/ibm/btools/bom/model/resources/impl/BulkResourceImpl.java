/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of BulkResource.
 */
package com.ibm.btools.bom.model.resources.impl;

import com.ibm.btools.bom.model.resources.BulkResource;
import com.ibm.btools.stub.model.StubObject;

public class BulkResourceImpl extends StubObject implements BulkResource {
}
