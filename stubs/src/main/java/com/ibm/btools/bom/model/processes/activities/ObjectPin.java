/*
 * Stand-in for the host tool (not the host's code): a pin carrying an object,
 * with its state sets.
 */
package com.ibm.btools.bom.model.processes.activities;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.bom.model.artifacts.TypedElement;
import com.ibm.btools.bom.model.artifacts.ValueSpecification;
import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

public interface ObjectPin extends Pin, TypedElement {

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

	@Contained
	@Opposite("owningPin")
	default EList getStateSets() {
		return (EList) StubModel.get(this, "stateSets");
	}
}
