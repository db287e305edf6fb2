/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of IndividualResource.
 */
package com.ibm.btools.bom.model.resources.impl;

import com.ibm.btools.bom.model.resources.IndividualResource;
import com.ibm.btools.stub.model.StubObject;

public class IndividualResourceImpl extends StubObject implements IndividualResource {
}
