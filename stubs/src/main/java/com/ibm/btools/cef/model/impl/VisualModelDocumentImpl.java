/*
 * Stand-in for the host tool (not the host's code): the implementation class of
 * VisualModelDocument.
 */
package com.ibm.btools.cef.model.impl;

import com.ibm.btools.cef.model.VisualModelDocument;
import com.ibm.btools.stub.model.StubObject;

public class VisualModelDocumentImpl extends StubObject implements VisualModelDocument {
}
