/*
 * Stand-in for the host tool (not the host's code): the root of the visual
 * model: a kind (descriptor) and the domain (BOM) objects it shows.
 */
package com.ibm.btools.cef.model;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface CommonModel extends EObject {

	@Contained
	default Descriptor getDescriptor() {
		return (Descriptor) StubModel.get(this, "descriptor");
	}

	default void setDescriptor(Descriptor descriptor) {
		StubModel.set(this, "descriptor", descriptor);
	}

	default EList getDomainContent() {
		return (EList) StubModel.get(this, "domainContent");
	}

	default String getId() {
		return (String) StubModel.get(this, "id");
	}

	default void setId(String id) {
		StubModel.set(this, "id", id);
	}
}
