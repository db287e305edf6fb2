/*
 * Stand-in for the host tool (not the host's code): the probabilities of a
 * decision's output sets.
 */
package com.ibm.btools.bom.model.processes.actions;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.bom.model.artifacts.Element;
import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.StubModel;

public interface OutputSetProbabilities extends Element {

	@Contained
	default EList getOutputSetProbability() {
		return (EList) StubModel.get(this, "outputSetProbability");
	}
}
