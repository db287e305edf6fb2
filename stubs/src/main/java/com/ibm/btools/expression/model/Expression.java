/*
 * Stand-in for the host tool (not the host's code): an expression.
 */
package com.ibm.btools.expression.model;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.stub.model.StubModel;

public interface Expression extends EObject {

	default String getUid() {
		return (String) StubModel.get(this, "uid");
	}

	default void setUid(String uid) {
		StubModel.set(this, "uid", uid);
	}
}
