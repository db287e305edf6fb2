/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of Package.
 */
package com.ibm.btools.bom.model.artifacts.impl;

import com.ibm.btools.bom.model.artifacts.Package;
import com.ibm.btools.stub.model.StubObject;

public class PackageImpl extends StubObject implements Package {
}
