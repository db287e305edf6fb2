/*
 * Stand-in for the host tool (not the host's code): a start node.
 */
package com.ibm.btools.bom.model.processes.activities;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.StubModel;

public interface InitialNode extends ControlNode {

	default EList getEntryPoint() {
		return (EList) StubModel.get(this, "entryPoint");
	}
}
