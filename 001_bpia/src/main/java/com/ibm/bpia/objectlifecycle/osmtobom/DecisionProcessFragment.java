/*
 * Builds the BOM elements for one activity that is followed by a branch: a task whose single
 * output control pin feeds a decision, plus the task's data pins. Predecessor fragments call
 * getNewInput for a fresh input control pin on the task, and connectSuccessor calls getNewOutput
 * for a fresh decision output set and pin, then wires a control flow from it to the successor's
 * new input. Each of these calls adds pins, so each should be made once per edge.
 */
package com.ibm.bpia.objectlifecycle.osmtobom;

import com.ibm.bpia.bomtransformation.BOMElementNamingAndLinking;
import com.ibm.bpia.bomtransformation.BOMGenerationSupportUtil;
import com.ibm.bpia.objectlifecycle.objectusage.GenericActivity;
import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.btools.bom.model.processes.actions.Decision;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.ControlFlow;
import com.ibm.btools.bom.model.processes.activities.DecisionOutputSet;
import com.ibm.btools.bom.model.processes.activities.InputControlPin;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.OutputControlPin;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

public class DecisionProcessFragment extends ProcessFragment {
	private StructuredActivityNode task = null;
	private Decision decision = null;
	private InputPinSet inPinSet = null;
	/**
	 * Input set of the decision; every output set made by getNewOutput is linked to it, so each
	 * branch leaves from the same input.
	 */
	private InputPinSet decisionInPinSet = null;
	
	public DecisionProcessFragment(GenericActivity activity, StructuredActivityNode parent, BOMElementNamingAndLinking theElementNaming, InformationModel infModel) {
		super();
		elementNaming = theElementNaming;
		task = BOMGenerationSupportUtil.createTask(parent, elementNaming);
		task.setName(activity.getName());
		decision = BOMGenerationSupportUtil.createDecision(parent, elementNaming);		
		inPinSet = BOMGenerationSupportUtil.createInputPinSet(task, elementNaming);
		decisionInPinSet = BOMGenerationSupportUtil.createInputPinSet(decision, elementNaming);
		
		OutputPinSet taskOutPinSet = BOMGenerationSupportUtil.createOutputPinSet(task, elementNaming);

		InputControlPin decisionInPin = BOMGenerationSupportUtil.createInputControlPin(decision, elementNaming);
		decisionInPinSet.getInputControlPin().add(decisionInPin);
		
		OutputControlPin taskOutPin = BOMGenerationSupportUtil.createOutputControlPin(task, elementNaming);
		taskOutPinSet.getOutputControlPin().add(taskOutPin);
		
		// The internal edge is placed in the structured node that holds the task, the same
		// container connectSuccessor uses for outgoing edges.
		ControlFlow edge = BOMGenerationSupportUtil.createControlFlow(task.getInStructuredNode(), elementNaming);
		// Pins and edge must refer to each other, so each pin records the edge here and the edge
		// records its source and target below.
		taskOutPin.setOutgoing(edge);
		decisionInPin.setIncoming(edge);
		
		edge.setSource(taskOutPin);
		edge.setTarget(decisionInPin);
		
		//create data pins
		createAllDataPins(activity, task, inPinSet, taskOutPinSet, infModel);
	}
	
	@Override
	public void connectSuccessor(ProcessFragment fragment) {
		// The output comes from this fragment's decision and the input from the successor, so the
		// edge always runs from a decision branch to the successor.
		ConnectableNode outPin = getNewOutput();
		ConnectableNode inPin = fragment.getNewInput();
		
		ControlFlow edge = BOMGenerationSupportUtil.createControlFlow(task.getInStructuredNode(), elementNaming);
		
		outPin.setOutgoing(edge);
		inPin.setIncoming(edge);
		
		edge.setSource(outPin);
		edge.setTarget(inPin);
	}
	
	@Override
	public ConnectableNode getNewInput() {
		if (task==null) return null;
		
		InputControlPin pin = BOMGenerationSupportUtil.createInputControlPin(task, elementNaming);
		inPinSet.getInputControlPin().add(pin);
		return pin;
	}
	
	@Override
	public ConnectableNode getNewOutput() {
		if (decision==null) return null;
		
		DecisionOutputSet decisionOutPinSet = BOMGenerationSupportUtil.createDecisionOutputSet(decision, elementNaming);
		decisionInPinSet.getOutputPinSet().add(decisionOutPinSet);
		decisionOutPinSet.getInputPinSet().add(decisionInPinSet);
		
		OutputControlPin pin = BOMGenerationSupportUtil.createOutputControlPin(decision, elementNaming);
		decisionOutPinSet.getOutputControlPin().add(pin);
		
		return pin;
	}
}
