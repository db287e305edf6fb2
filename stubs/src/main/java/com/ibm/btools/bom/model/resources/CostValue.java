/*
 * Stand-in for the host tool (not the host's code): a cost value.
 */
package com.ibm.btools.bom.model.resources;

import com.ibm.btools.bom.model.artifacts.Element;
import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface CostValue extends Element {

	@Contained
	default MonetaryValue getAmount() {
		return (MonetaryValue) StubModel.get(this, "amount");
	}
}
