/*
 * Stand-in for the host tool (not the host's code): the inside of a diagram or
 * of a node: the nodes and links shown there.
 */
package com.ibm.btools.cef.model;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface Content extends EObject {

	@Contained
	default EList getContentChildren() {
		return (EList) StubModel.get(this, "contentChildren");
	}

	default EList getContentElements() {
		return (EList) StubModel.get(this, "contentElements");
	}
}
