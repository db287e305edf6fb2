/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of IndividualResourceType.
 */
package com.ibm.btools.bom.model.resources.impl;

import com.ibm.btools.bom.model.resources.IndividualResourceType;
import com.ibm.btools.stub.model.StubObject;

public class IndividualResourceTypeImpl extends StubObject implements IndividualResourceType {
}
