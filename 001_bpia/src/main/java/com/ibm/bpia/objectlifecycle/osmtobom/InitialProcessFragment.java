/*
 * Builds the start of a generated process: an initial node, followed by a decision when more than
 * one successor was given at construction. connectSuccessor asks getNewOutput for the start of a
 * new edge, which is the initial node itself without a decision, or a new decision output set and
 * pin otherwise, and wires it to the successor fragment's getNewInput. The fragment has no
 * incoming side, so getNewInput returns null.
 */
package com.ibm.bpia.objectlifecycle.osmtobom;

import com.ibm.bpia.bomtransformation.BOMElementNamingAndLinking;
import com.ibm.bpia.bomtransformation.BOMGenerationSupportUtil;
import com.ibm.btools.bom.model.processes.actions.Decision;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.ControlFlow;
import com.ibm.btools.bom.model.processes.activities.DecisionOutputSet;
import com.ibm.btools.bom.model.processes.activities.InitialNode;
import com.ibm.btools.bom.model.processes.activities.InputControlPin;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.OutputControlPin;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.Set;

public class InitialProcessFragment extends ProcessFragment {
	private Set successors = null;

	private InitialNode initialNode = null;
	private Decision decision = null;
	private InputPinSet decisionInPinSet = null;
	
	public InitialProcessFragment(StructuredActivityNode parent, BOMElementNamingAndLinking theElementNaming, Set theSuccessors) {
		super();
		elementNaming = theElementNaming;
		successors = theSuccessors;
		
		initialNode = BOMGenerationSupportUtil.createInitialNode(parent, elementNaming);
		
		// As in the final fragment, branching is fixed here: a null, empty or single-element
		// successor set gives no decision.
		if (successors!=null && successors.size()>1) {
			decision = BOMGenerationSupportUtil.createDecision(parent, elementNaming);		
			decisionInPinSet = BOMGenerationSupportUtil.createInputPinSet(decision, elementNaming);

			InputControlPin decisionInPin = BOMGenerationSupportUtil.createInputControlPin(decision, elementNaming);
			decisionInPinSet.getInputControlPin().add(decisionInPin);
			
			ControlFlow edge = BOMGenerationSupportUtil.createControlFlow(parent, elementNaming);
			initialNode.setOutgoing(edge);
			decisionInPin.setIncoming(edge);
			
			edge.setSource(initialNode);
			edge.setTarget(decisionInPin);
		}
	}
	
	public Set getSuccessors() {
		return successors;
	}

	@Override
	public void connectSuccessor(ProcessFragment fragment) {
		ConnectableNode outConnection = getNewOutput();
		ConnectableNode inPin = fragment.getNewInput();
		
		// The edge is placed in the structured node that holds the initial node.
		ControlFlow edge = BOMGenerationSupportUtil.createControlFlow(initialNode.getInStructuredNode(), elementNaming);
		
		outConnection.setOutgoing(edge);
		inPin.setIncoming(edge);
		
		edge.setSource(outConnection);
		edge.setTarget(inPin);
	}

	@Override
	public ConnectableNode getNewInput() {
		return null;
	}

	@Override
	public ConnectableNode getNewOutput() {
		// Without a decision each call returns the same initial node, matching the single
		// successor this case was built for.
		if (decision == null) return initialNode;
		
		DecisionOutputSet decisionOutPinSet = BOMGenerationSupportUtil.createDecisionOutputSet(decision, elementNaming);
		// Linking the new output set to the shared decision input set makes each call add one more
		// branch leaving the decision.
		decisionInPinSet.getOutputPinSet().add(decisionOutPinSet);
		decisionOutPinSet.getInputPinSet().add(decisionInPinSet);
		
		OutputControlPin pin = BOMGenerationSupportUtil.createOutputControlPin(decision, elementNaming);
		decisionOutPinSet.getOutputControlPin().add(pin);
		return pin;
	}
}
