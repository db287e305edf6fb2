package com.ibm.bpia.objectlifecycle.osmtobom;

import com.ibm.bpia.bomtransformation.BOMElementNamingAndLinking;
import com.ibm.bpia.bomtransformation.BOMGenerationSupportUtil;
import com.ibm.bpia.objectlifecycle.objectusage.GenericActivity;
import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.btools.bom.model.processes.actions.Decision;
import com.ibm.btools.bom.model.processes.actions.Merge;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.ControlFlow;
import com.ibm.btools.bom.model.processes.activities.DecisionOutputSet;
import com.ibm.btools.bom.model.processes.activities.InputControlPin;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.OutputControlPin;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

/**
 * Holds a merge, then the task, then a decision, linked merge to task to decision. Predecessors
 * enter through the merge and successors leave through the decision, so each side can take any
 * number of connections.
 */
public class MergeDecisionProcessFragment extends ProcessFragment {
	
	// the task in this element
	private StructuredActivityNode task = null;

	// the decision in this element
	private Decision decision = null;

	// the input pin for the decision
	private InputPinSet inPinSet = null;

	// the decision input pin set
	private InputPinSet decisionInPinSet = null;

	// the merge in this element
	private Merge merge = null;

	// the output pin for the merge
	private OutputPinSet outPinSet = null;
	
	//The constructor to initialize the process fragment.
	//This creates a merge and a decision as the first element in the fragment.
	public MergeDecisionProcessFragment (GenericActivity activity, StructuredActivityNode parent, BOMElementNamingAndLinking theElementNaming, InformationModel infModel) {
		
		// This must be set first, because every create call below passes it.
		elementNaming = theElementNaming;

		// create the task
		task = BOMGenerationSupportUtil.createTask(parent, elementNaming);
		task.setName(activity.getName());
		
		// create the decision input pin
		decision = BOMGenerationSupportUtil.createDecision(parent, elementNaming);
		decisionInPinSet = BOMGenerationSupportUtil.createInputPinSet(decision, elementNaming);
		// The task's output set holds the control pin to the decision and also the data output
		// pins that createAllDataPins adds.
		OutputPinSet taskOutPinSet = BOMGenerationSupportUtil.createOutputPinSet(task, elementNaming);
		InputControlPin decisionInPin = BOMGenerationSupportUtil.createInputControlPin(decision, elementNaming);
		decisionInPinSet.getInputControlPin().add(decisionInPin);
		OutputControlPin taskOutPin = BOMGenerationSupportUtil.createOutputControlPin(task, elementNaming);
		taskOutPinSet.getOutputControlPin().add(taskOutPin);
		
		// create an edge between task and decision
		ControlFlow edge1 = BOMGenerationSupportUtil.createControlFlow(task.getInStructuredNode(), elementNaming);
		
		// connect the pins
		taskOutPin.setOutgoing(edge1);
		// Both pins and both edge ends are set, so the link can be followed from either side.
		decisionInPin.setIncoming(edge1);
		edge1.setSource(taskOutPin);
		edge1.setTarget(decisionInPin);
		
		// create merge
		merge = BOMGenerationSupportUtil.createMerge(parent, elementNaming);
		OutputPinSet mergeOutPinSet = BOMGenerationSupportUtil.createOutputPinSet(merge, elementNaming);
		outPinSet = mergeOutPinSet;
		InputPinSet taskInPinSet = BOMGenerationSupportUtil.createInputPinSet(task, elementNaming);
		OutputControlPin mergeOutPin = BOMGenerationSupportUtil.createOutputControlPin(merge, elementNaming);
		mergeOutPinSet.getOutputControlPin().add(mergeOutPin);
		InputControlPin taskInPin = BOMGenerationSupportUtil.createInputControlPin(task, elementNaming);
		taskInPinSet.getInputControlPin().add(taskInPin);

		// create the edge
		ControlFlow edge2 = BOMGenerationSupportUtil.createControlFlow(task.getInStructuredNode(), elementNaming);
		
		// connect the pins
		mergeOutPin.setOutgoing(edge2);
		// Same two-way wiring as the task to decision edge: the merge output feeds the task input.
		taskInPin.setIncoming(edge2);
		edge2.setSource(mergeOutPin);
		edge2.setTarget(taskInPin);
		
		// create all the data elements
		createAllDataPins (activity, task, taskInPinSet, taskOutPinSet, infModel);

	}
	
	/**
	 * Each call opens a new decision branch rather than reusing a pin. The edge goes into the
	 * task's enclosing node, where the fragment's own edges also live.
	 */
	public void connectSuccessor(ProcessFragment fragment) {

		// get the outgoing pin of the decision
		ConnectableNode outPin = getNewOutput();
		
		// get the incoming pin of the passed fragment
		ConnectableNode inPin = fragment.getNewInput();
		
		// create the edge
		ControlFlow edge = BOMGenerationSupportUtil.createControlFlow(task.getInStructuredNode(), elementNaming);
		
		// connect the pins
		outPin.setOutgoing(edge);
		inPin.setIncoming(edge);
		edge.setSource(outPin);
		edge.setTarget(inPin);
	}
	
	public ConnectableNode getNewInput() {
		
		if (merge == null) {
			return null;
		}
		
		// Each predecessor gets its own input set on the merge, so incoming flows stay separate
		// alternatives.
		InputPinSet mergeInPinSet = BOMGenerationSupportUtil.createInputPinSet(merge, elementNaming);
		
		InputControlPin pin = BOMGenerationSupportUtil.createInputControlPin(merge, elementNaming);
		
		mergeInPinSet.getInputControlPin().add(pin);
		outPinSet.getInputPinSet().add(mergeInPinSet);
		return pin;
	}
	
	public ConnectableNode getNewOutput() {
		
		if (decision == null) {
			return null;
		}
		
		// Each call makes a new output set on the decision, linked both ways to its one input set.
		// Two successors therefore become two alternative branches.
		DecisionOutputSet decisionOutPinSet = BOMGenerationSupportUtil.createDecisionOutputSet(decision, elementNaming);
		
		decisionInPinSet.getOutputPinSet().add(decisionOutPinSet);
		decisionOutPinSet.getInputPinSet().add(decisionInPinSet);
		
		OutputControlPin pin = BOMGenerationSupportUtil.createOutputControlPin(decision, elementNaming);
		decisionOutPinSet.getOutputControlPin().add(pin);
		
		return pin;
	}

}
