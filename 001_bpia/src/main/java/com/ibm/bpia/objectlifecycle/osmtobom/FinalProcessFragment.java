/*
 * Builds the end of a generated process: a termination node, preceded by a merge when more than
 * one predecessor was given at construction. Predecessor fragments get their entry point from
 * getNewInput, which returns the termination node itself when there is no merge, or a new merge
 * input set and pin otherwise. The fragment has no outgoing side, so getNewOutput returns null and
 * connectSuccessor does nothing.
 */
package com.ibm.bpia.objectlifecycle.osmtobom;

import com.ibm.bpia.bomtransformation.BOMElementNamingAndLinking;
import com.ibm.bpia.bomtransformation.BOMGenerationSupportUtil;
import com.ibm.bpia.objectlifecycle.objectusage.GenericActivity;
import com.ibm.btools.bom.model.processes.actions.Merge;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.ControlFlow;
import com.ibm.btools.bom.model.processes.activities.InputControlPin;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.OutputControlPin;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.processes.activities.TerminationNode;

import java.util.Set;

public class FinalProcessFragment extends ProcessFragment {
	private Set predecessors = null;

	private TerminationNode finalNode = null;
	private Merge merge = null;
	private OutputPinSet mergeOutPinSet = null;
	
	public FinalProcessFragment(StructuredActivityNode parent, BOMElementNamingAndLinking theElementNaming, Set thePredecessors) {
		super();
		elementNaming = theElementNaming;
		predecessors = thePredecessors;
		
		finalNode = BOMGenerationSupportUtil.createTerminationNode(parent, elementNaming);
		
		// The merge is decided once here: a null, empty or single-element set builds none, and
		// predecessors added later through addPredecessor do not create one.
		if (predecessors!=null && predecessors.size()>1) {
			merge = BOMGenerationSupportUtil.createMerge(parent, elementNaming);
			mergeOutPinSet = BOMGenerationSupportUtil.createOutputPinSet(merge, elementNaming);
			
			OutputControlPin mergeOutPin = BOMGenerationSupportUtil.createOutputControlPin(merge, elementNaming);
			mergeOutPinSet.getOutputControlPin().add(mergeOutPin);
			
			ControlFlow edge = BOMGenerationSupportUtil.createControlFlow(parent, elementNaming);
			mergeOutPin.setOutgoing(edge);
			finalNode.setIncoming(edge);
			
			edge.setSource(mergeOutPin);
			edge.setTarget(finalNode);
		}
	}
	
	public void addPredecessor(GenericActivity predecessor) {
		predecessors.add(predecessor);
	}

	public Set getPredecessors() {
		return predecessors;
	}
	
	@Override
	public void connectSuccessor(ProcessFragment fragment) {
	}
	
	@Override
	public ConnectableNode getNewInput() {
		// Without a merge every caller receives the same termination node.
		if (merge == null) return finalNode;
		
		InputPinSet mergeInPinSet = BOMGenerationSupportUtil.createInputPinSet(merge, elementNaming);
		
		InputControlPin pin = BOMGenerationSupportUtil.createInputControlPin(merge, elementNaming);
		mergeInPinSet.getInputControlPin().add(pin);
		// Each new input set is linked to the one merge output set, so all incoming branches join
		// at the single edge to the termination node.
		mergeOutPinSet.getInputPinSet().add(mergeInPinSet);
		
		return pin;
	}
	
	@Override
	public ConnectableNode getNewOutput() {
		return null;
	}
}
