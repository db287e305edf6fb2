/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of InstanceSpecification.
 */
package com.ibm.btools.bom.model.artifacts.impl;

import com.ibm.btools.bom.model.artifacts.InstanceSpecification;
import com.ibm.btools.stub.model.StubObject;

public class InstanceSpecificationImpl extends StubObject implements InstanceSpecification {
}
