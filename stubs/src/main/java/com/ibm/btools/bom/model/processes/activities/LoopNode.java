/*
 * Stand-in for the host tool (not the host's code): a loop.
 */
package com.ibm.btools.bom.model.processes.activities;

import com.ibm.btools.bom.model.artifacts.OpaqueExpression;
import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface LoopNode extends StructuredActivityNode {

	default boolean getIsTestedFirst() {
		return (Boolean) StubModel.get(this, "isTestedFirst");
	}

	default void setIsTestedFirst(Boolean isTestedFirst) {
		StubModel.set(this, "isTestedFirst", isTestedFirst);
	}

	@Contained
	default OpaqueExpression getLoopCondition() {
		return (OpaqueExpression) StubModel.get(this, "loopCondition");
	}

	default void setLoopCondition(OpaqueExpression loopCondition) {
		StubModel.set(this, "loopCondition", loopCondition);
	}
}
