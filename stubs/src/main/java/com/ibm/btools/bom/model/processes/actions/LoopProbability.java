/*
 * Stand-in for the host tool (not the host's code): the probability of a loop.
 */
package com.ibm.btools.bom.model.processes.actions;

import com.ibm.btools.bom.model.artifacts.Element;
import com.ibm.btools.bom.model.artifacts.ValueSpecification;
import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface LoopProbability extends Element {

	@Contained
	default ValueSpecification getValue() {
		return (ValueSpecification) StubModel.get(this, "value");
	}

	default void setValue(ValueSpecification value) {
		StubModel.set(this, "value", value);
	}
}
