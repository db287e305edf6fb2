/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of Role.
 */
package com.ibm.btools.bom.model.resources.impl;

import com.ibm.btools.bom.model.resources.Role;
import com.ibm.btools.stub.model.StubObject;

public class RoleImpl extends StubObject implements Role {
}
