/*
 * Stand-in for the host tool (not the host's code): a shown object: node or
 * link, with its own content (the inside of a sub-process) and the layout it
 * belongs to.
 */
package com.ibm.btools.cef.model;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

public interface CommonVisualModel extends CommonModel {

	@Contained
	default Content getContent() {
		return (Content) StubModel.get(this, "content");
	}

	default void setContent(Content content) {
		StubModel.set(this, "content", content);
	}

	@Opposite("compositionChildren")
	default CommonContainerModel getCompositionParent() {
		return (CommonContainerModel) StubModel.get(this, "compositionParent");
	}

	default EList getElements() {
		return (EList) StubModel.get(this, "elements");
	}

	default String getLayoutId() {
		return (String) StubModel.get(this, "layoutId");
	}

	default void setLayoutId(String layoutId) {
		StubModel.set(this, "layoutId", layoutId);
	}
}
