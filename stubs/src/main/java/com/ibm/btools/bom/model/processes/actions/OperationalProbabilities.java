/*
 * Stand-in for the host tool (not the host's code): the probabilities of a
 * decision or loop.
 */
package com.ibm.btools.bom.model.processes.actions;

import com.ibm.btools.bom.model.artifacts.Element;
import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface OperationalProbabilities extends Element {

	@Contained
	default void setLoopProbability(LoopProbability loopProbability) {
		StubModel.set(this, "loopProbability", loopProbability);
	}

	@Contained
	default OutputSetProbabilities getOutputSetProbabilities() {
		return (OutputSetProbabilities) StubModel.get(this, "outputSetProbabilities");
	}

	default void setOutputSetProbabilities(OutputSetProbabilities outputSetProbabilities) {
		StubModel.set(this, "outputSetProbabilities", outputSetProbabilities);
	}
}
