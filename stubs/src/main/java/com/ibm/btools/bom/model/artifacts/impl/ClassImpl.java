/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of Class.
 */
package com.ibm.btools.bom.model.artifacts.impl;

import com.ibm.btools.bom.model.artifacts.Class;
import com.ibm.btools.stub.model.StubObject;

public class ClassImpl extends StubObject implements Class {
}
