/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of Constraint.
 */
package com.ibm.btools.bom.model.artifacts.impl;

import com.ibm.btools.bom.model.artifacts.Constraint;
import com.ibm.btools.stub.model.StubObject;

public class ConstraintImpl extends StubObject implements Constraint {
}
