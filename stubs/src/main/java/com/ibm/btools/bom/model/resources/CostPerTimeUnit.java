/*
 * Stand-in for the host tool (not the host's code): a cost per unit of time.
 */
package com.ibm.btools.bom.model.resources;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.bom.model.artifacts.Element;
import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface CostPerTimeUnit extends Element {

	@Contained
	default EList getCostValue() {
		return (EList) StubModel.get(this, "costValue");
	}

	/** The time unit, an ISO 8601 duration such as "PT1H"; set by the cost actions. */
	default String getTimeUnit() {
		return (String) StubModel.get(this, "timeUnit");
	}

	default void setTimeUnit(String timeUnit) {
		StubModel.set(this, "timeUnit", timeUnit);
	}
}
