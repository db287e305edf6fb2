/*
 * Stand-in for the host tool (not the host's code): the visual model of one
 * process, saved beside its BOM model.
 */
package com.ibm.btools.cef.model;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface VisualModelDocument extends EObject {

	@Contained
	default Content getRootContent() {
		return (Content) StubModel.get(this, "rootContent");
	}

	default void setRootContent(Content content) {
		StubModel.set(this, "rootContent", content);
	}

	default Content getCurrentContent() {
		return (Content) StubModel.get(this, "currentContent");
	}

	default void setCurrentContent(Content content) {
		StubModel.set(this, "currentContent", content);
	}
}
