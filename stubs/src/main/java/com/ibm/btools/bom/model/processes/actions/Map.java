/*
 * Stand-in for the host tool (not the host's code): a map.
 */
package com.ibm.btools.bom.model.processes.actions;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface Map extends ApplyFunctionAction {

	@Contained
	default PrimitiveFunction getFunction() {
		return (PrimitiveFunction) StubModel.get(this, "function");
	}

	default void setFunction(PrimitiveFunction function) {
		StubModel.set(this, "function", function);
	}
}
