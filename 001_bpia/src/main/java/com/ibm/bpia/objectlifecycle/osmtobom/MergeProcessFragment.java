/*
 * Builds a process fragment in which a merge feeds one task, inside the given parent node. The
 * constructor creates the task, a merge with one output pin set and control pin, and a control
 * flow from that merge pin to the task's input control pin, then adds object pins and conditions
 * through createAllDataPins. Each predecessor gets its own merge input through getNewInput. Each
 * successor gets its own task output control pin through getNewOutput. connectSuccessor joins this
 * fragment's new output to the other fragment's new input.
 */
package com.ibm.bpia.objectlifecycle.osmtobom;

import com.ibm.bpia.bomtransformation.BOMElementNamingAndLinking;
import com.ibm.bpia.bomtransformation.BOMGenerationSupportUtil;
import com.ibm.bpia.objectlifecycle.objectusage.GenericActivity;
import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.btools.bom.model.processes.actions.Merge;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.ControlFlow;
import com.ibm.btools.bom.model.processes.activities.InputControlPin;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.OutputControlPin;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

//The class to create process fragment that contains a merge and a
//task.
public class MergeProcessFragment extends ProcessFragment {

	// the task in this element
	private StructuredActivityNode task = null;

	// the merge in this element
	private Merge merge = null;

	// the output pin set for the task
	private OutputPinSet outPinSet = null;

	public MergeProcessFragment(GenericActivity activity, StructuredActivityNode parent,
			BOMElementNamingAndLinking theElementNaming, InformationModel infModel) {

		elementNaming = theElementNaming;

		// create the task
		task = BOMGenerationSupportUtil.createTask(parent, elementNaming);
		task.setName(activity.getName());

		// create merge
		merge = BOMGenerationSupportUtil.createMerge(parent, elementNaming);
		// Kept in a field because it is shared: createAllDataPins adds object pins to it, and each
		// later getNewOutput call adds a control pin to it.
		outPinSet = BOMGenerationSupportUtil.createOutputPinSet(task, elementNaming);
		OutputPinSet mergeOutPinSet = BOMGenerationSupportUtil.createOutputPinSet(merge, elementNaming);
		InputPinSet taskInPinSet = BOMGenerationSupportUtil.createInputPinSet(task, elementNaming);
		OutputControlPin mergeOutPin = BOMGenerationSupportUtil.createOutputControlPin(merge, elementNaming);
		mergeOutPinSet.getOutputControlPin().add(mergeOutPin);
		InputControlPin taskInPin = BOMGenerationSupportUtil.createInputControlPin(task, elementNaming);
		taskInPinSet.getInputControlPin().add(taskInPin);

		// create the edge
		ControlFlow edge = BOMGenerationSupportUtil.createControlFlow(task.getInStructuredNode(), elementNaming);

		// connect the pins
		mergeOutPin.setOutgoing(edge);
		taskInPin.setIncoming(edge);
		edge.setSource(mergeOutPin);
		edge.setTarget(taskInPin);

		// create all the elements
		createAllDataPins(activity, task, taskInPinSet, outPinSet, infModel);

	}

	/**
	 * Every call adds a fresh output pin on the task, so linking to three successors leaves the
	 * task with three outgoing control pins and three edges.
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

		// The merge is set in the constructor, so this guard only matters if the field is cleared
		// later.
		if (merge == null) {
			return null;
		}

		// Each predecessor gets its own input pin set on the merge, so the incoming paths stay
		// separate.
		InputPinSet mergeInPinSet = BOMGenerationSupportUtil.createInputPinSet(merge, elementNaming);

		InputControlPin pin = BOMGenerationSupportUtil.createInputControlPin(merge, elementNaming);

		mergeInPinSet.getInputControlPin().add(pin);
		((OutputPinSet) merge.getOutputPinSet().get(0)).getInputPinSet().add(mergeInPinSet);
		return pin;
	}

	public ConnectableNode getNewOutput() {

		if (task == null) {
			return null;
		}

		// Adding the pin to the task's shared output set lets successor control pins sit beside
		// any output object pins created in the constructor.
		OutputControlPin pin = BOMGenerationSupportUtil.createOutputControlPin(task, elementNaming);
		outPinSet.getOutputControlPin().add(pin);

		return pin;
	}

}
