/*
 * Stand-in for the host tool (not the host's code): a node made of parts (pins,
 * branches, labels, pin sets).
 */
package com.ibm.btools.cef.model;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface CommonContainerModel extends CommonNodeModel {

	/** The parts of the node; their compositionParent is the other end. */
	@Contained
	default EList getCompositionChildren() {
		return (EList) StubModel.get(this, "compositionChildren");
	}
}
