package com.ibm.bpia.objectlifecycle.osmtobom;

import com.ibm.bpia.bomtransformation.BOMElementNamingAndLinking;
import com.ibm.bpia.bomtransformation.BOMGenerationSupportUtil;
import com.ibm.bpia.objectlifecycle.objectusage.GenericActivity;
import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.ControlFlow;
import com.ibm.btools.bom.model.processes.activities.InputControlPin;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.OutputControlPin;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

/**
 * A single task. Predecessors and successors attach directly to its own input and output sets.
 */
public class TaskProcessFragment extends ProcessFragment {
	
	// the task in this element
	private StructuredActivityNode task = null;
	
	// the input pin for the task
	private InputPinSet inPinSet = null;

	// the output pin for the task
	private OutputPinSet outPinSet = null;
	
	//The constructor with only one activity. This constructor will create
	//a task in the fragment.
	public TaskProcessFragment (GenericActivity activity, StructuredActivityNode parent, BOMElementNamingAndLinking theElementNaming, InformationModel infModel) {
		
		elementNaming = theElementNaming;

		// create the task
		task = BOMGenerationSupportUtil.createTask(parent, elementNaming);
		task.setName(activity.getName());
		
		// The pin sets are created before createAllDataPins, since the data pins and the later
		// control pins all go into these two sets.
		inPinSet = BOMGenerationSupportUtil.createInputPinSet(task, elementNaming);
		outPinSet = BOMGenerationSupportUtil.createOutputPinSet(task, elementNaming);
		
		// create the pins
		createAllDataPins(activity, task, inPinSet, outPinSet, infModel);
	}
	
	/**
	 * The edge goes into the task's enclosing node, joining a new output pin here to a new input
	 * pin on the given fragment.
	 */
	public void connectSuccessor(ProcessFragment fragment) {

		// get the outgoing pin of the task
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
		
		if (task == null) {
			return null;
		}
		
		InputControlPin pin = BOMGenerationSupportUtil.createInputControlPin(task, elementNaming);
		// Every predecessor's control pin goes into this one input set.
		inPinSet.getInputControlPin().add(pin);
		return pin;
	}
	
	public ConnectableNode getNewOutput() {
		
		if (task == null) {
			return null;
		}
		
		OutputControlPin pin = BOMGenerationSupportUtil.createOutputControlPin(task, elementNaming);
		// Every successor's control pin goes into this one output set.
		outPinSet.getOutputControlPin().add(pin);
		
		return pin;
	}
 
}
