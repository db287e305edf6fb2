/*
 * Stand-in for the host tool (not the host's code): a parameter of a behavior.
 */
package com.ibm.btools.bom.model.artifacts;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface Parameter extends TypedElement {

	/**
	 * Direction can only be set here, with no getter, whereas EMF generates a getter for every
	 * attribute.
	 */
	default void setDirection(ParameterDirectionKind direction) {
		StubModel.set(this, "direction", direction);
	}

	default Boolean getIsOrdered() {
		return (Boolean) StubModel.get(this, "isOrdered");
	}

	default void setIsOrdered(Boolean isOrdered) {
		StubModel.set(this, "isOrdered", isOrdered);
	}

	default Boolean getIsUnique() {
		return (Boolean) StubModel.get(this, "isUnique");
	}

	default void setIsUnique(Boolean isUnique) {
		StubModel.set(this, "isUnique", isUnique);
	}

	@Contained
	default ValueSpecification getLowerBound() {
		return (ValueSpecification) StubModel.get(this, "lowerBound");
	}

	default void setLowerBound(ValueSpecification lowerBound) {
		StubModel.set(this, "lowerBound", lowerBound);
	}

	@Contained
	default ValueSpecification getUpperBound() {
		return (ValueSpecification) StubModel.get(this, "upperBound");
	}

	default void setUpperBound(ValueSpecification upperBound) {
		StubModel.set(this, "upperBound", upperBound);
	}
}
