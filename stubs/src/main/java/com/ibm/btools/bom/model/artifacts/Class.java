/*
 * Stand-in for the host tool (not the host's code): a business item with its
 * possible states.
 */
package com.ibm.btools.bom.model.artifacts;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface Class extends Type {

	@Contained
	default EList getPossibleStates() {
		return (EList) StubModel.get(this, "possibleStates");
	}
}
