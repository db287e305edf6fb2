/*
 * Stand-in for the host tool (not the host's code): the root of the business
 * object model.
 */
package com.ibm.btools.bom.model.artifacts;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.stub.model.StubModel;

public interface Element extends EObject {

	default String getUid() {
		return (String) StubModel.get(this, "uid");
	}

	default void setUid(String uid) {
		StubModel.set(this, "uid", uid);
	}
}
