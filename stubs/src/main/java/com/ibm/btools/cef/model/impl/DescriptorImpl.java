/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * Descriptor.
 */
package com.ibm.btools.cef.model.impl;

import com.ibm.btools.cef.model.Descriptor;
import com.ibm.btools.stub.model.StubObject;

public class DescriptorImpl extends StubObject implements Descriptor {
}
