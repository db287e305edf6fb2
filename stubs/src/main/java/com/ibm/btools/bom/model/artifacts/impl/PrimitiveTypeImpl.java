/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of PrimitiveType.
 */
package com.ibm.btools.bom.model.artifacts.impl;

import com.ibm.btools.bom.model.artifacts.PrimitiveType;
import com.ibm.btools.stub.model.StubObject;

public class PrimitiveTypeImpl extends StubObject implements PrimitiveType {
}
