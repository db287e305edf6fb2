/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * NamedElement, which project classes extend.
 */
package com.ibm.btools.bom.model.artifacts.impl;

import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.stub.model.StubObject;

public class NamedElementImpl extends StubObject implements NamedElement {
}
