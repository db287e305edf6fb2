/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * Content.
 */
package com.ibm.btools.cef.model.impl;

import com.ibm.btools.cef.model.Content;
import com.ibm.btools.stub.model.StubObject;

public class ContentImpl extends StubObject implements Content {
}
