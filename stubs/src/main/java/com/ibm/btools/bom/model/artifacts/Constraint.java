/*
 * Stand-in for the host tool (not the host's code): a constraint (pre- or
 * postcondition).
 */
package com.ibm.btools.bom.model.artifacts;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface Constraint extends NamedElement {

	@Contained
	default ValueSpecification getSpecification() {
		return (ValueSpecification) StubModel.get(this, "specification");
	}

	default void setSpecification(ValueSpecification specification) {
		StubModel.set(this, "specification", specification);
	}
}
