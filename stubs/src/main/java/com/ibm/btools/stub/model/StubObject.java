/*
 * Stand-in for the host tool (not the host's code): base of every model object.
 * A dynamic EMF object whose EClass is built by StubModel from the model
 * interface the class implements; containment, opposites, copy and XMI come
 * from EMF.
 */
package com.ibm.btools.stub.model;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class StubObject extends DynamicEObjectImpl {

	public StubObject() {
		eSetClass(StubModel.eClassOf(getClass()));
	}

	public String toString() {
		Object name = StubModel.has(this, "name") ? StubModel.get(this, "name") : null;
		return eClass().getName() + (name != null ? "(" + name + ")" : "");
	}
}
