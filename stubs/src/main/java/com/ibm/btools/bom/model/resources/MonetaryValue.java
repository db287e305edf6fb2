/*
 * Stand-in for the host tool (not the host's code): an amount of money.
 */
package com.ibm.btools.bom.model.resources;

import com.ibm.btools.bom.model.artifacts.Element;
import com.ibm.btools.bom.model.artifacts.ValueSpecification;
import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface MonetaryValue extends Element {

	/** The amount (a literal real); set by the cost actions. */
	@Contained
	default ValueSpecification getValue() {
		return (ValueSpecification) StubModel.get(this, "value");
	}

	default void setValue(ValueSpecification value) {
		StubModel.set(this, "value", value);
	}

	default String getCurrency() {
		return (String) StubModel.get(this, "currency");
	}

	default void setCurrency(String currency) {
		StubModel.set(this, "currency", currency);
	}
}
