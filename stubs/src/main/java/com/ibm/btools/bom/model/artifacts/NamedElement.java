/*
 * Stand-in for the host tool (not the host's code): a model element with a
 * name, an aspect (the kind of element it stands for, e.g. "PROCESS"), a
 * visibility and owned comments.
 */
package com.ibm.btools.bom.model.artifacts;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface NamedElement extends Element {

	default String getName() {
		return (String) StubModel.get(this, "name");
	}

	default void setName(String name) {
		StubModel.set(this, "name", name);
	}

	default String getAspect() {
		return (String) StubModel.get(this, "aspect");
	}

	default void setAspect(String aspect) {
		StubModel.set(this, "aspect", aspect);
	}

	default String getVisibility() {
		return (String) StubModel.get(this, "visibility");
	}

	default void setVisibility(String visibility) {
		StubModel.set(this, "visibility", visibility);
	}

	@Contained
	default EList getOwnedComment() {
		return (EList) StubModel.get(this, "ownedComment");
	}
}
