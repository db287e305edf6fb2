/*
 * Stand-in for the host tool (not the host's code): a primitive data type.
 */
package com.ibm.btools.bom.model.artifacts;

import com.ibm.btools.stub.model.StubModel;

public interface PrimitiveType extends Type {

	default boolean getIsAbstract() {
		return (Boolean) StubModel.get(this, "isAbstract");
	}

	default void setIsAbstract(Boolean isAbstract) {
		StubModel.set(this, "isAbstract", isAbstract);
	}
}
