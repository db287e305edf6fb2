/*
 * Stand-in for the host tool (not the host's code): position and size of a node.
 */
package com.ibm.btools.cef.model;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.stub.model.StubModel;

public interface NodeBound extends EObject {

	default int getX() {
		return (Integer) StubModel.get(this, "x");
	}

	default void setX(int x) {
		StubModel.set(this, "x", x);
	}

	default int getY() {
		return (Integer) StubModel.get(this, "y");
	}

	default void setY(int y) {
		StubModel.set(this, "y", y);
	}

	default int getWidth() {
		return (Integer) StubModel.get(this, "width");
	}

	default void setWidth(int width) {
		StubModel.set(this, "width", width);
	}

	default int getHeight() {
		return (Integer) StubModel.get(this, "height");
	}

	default void setHeight(int height) {
		StubModel.set(this, "height", height);
	}
}
