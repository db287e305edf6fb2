/*
 * Stand-in for the host tool (not the host's code): the revenue of an action.
 */
package com.ibm.btools.bom.model.processes.actions;

import com.ibm.btools.bom.model.artifacts.Element;
import com.ibm.btools.bom.model.resources.MonetaryValue;
import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface OperationalRevenue extends Element {

	@Contained
	default MonetaryValue getRevenue() {
		return (MonetaryValue) StubModel.get(this, "revenue");
	}
}
