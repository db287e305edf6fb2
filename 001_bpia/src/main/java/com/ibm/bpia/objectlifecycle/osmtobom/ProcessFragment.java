package com.ibm.bpia.objectlifecycle.osmtobom;

import com.ibm.bpia.bomanalysis.BOMDataAnalysisUtil;
import com.ibm.bpia.bomtransformation.BOMElementNamingAndLinking;
import com.ibm.bpia.bomtransformation.BOMGenerationSupportUtil;
import com.ibm.bpia.objectlifecycle.bomtosm.BOMStateAttributeUtil;
import com.ibm.bpia.objectlifecycle.objectusage.ActivityUsingObj;
import com.ibm.bpia.objectlifecycle.objectusage.ActivityUsingObjects;
import com.ibm.bpia.objectlifecycle.objectusage.GenericActivity;
import com.ibm.bpia.objectlifecycle.objectusage.State;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.InputObjectPin;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.OutputObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.Iterator;
import java.util.List;

//The base abstract class to contain some common functionalities for the process fragment
//classes. Those classes are used when creating a process by connecting the activities one
//by one.
//Derived class can either be a single element such as a task
//or it can be a collection of elements, such as a task and the decision.
//It can also naturally contain a substructure.
//The derived classes should implement the functions to connect to another
//process fragment and also to provide an hook for creating new input pins
//for this fragment for the predecessor nodes.
public abstract class ProcessFragment {
	/**
	 * Each subclass constructor sets this before creating any element, and every create call
	 * passes it.
	 */
	protected BOMElementNamingAndLinking elementNaming;

	// connect the new fragment as a successor to this fragment
	public abstract void connectSuccessor(ProcessFragment fragment);

	// get a new input pin for this fragment
	public abstract ConnectableNode getNewInput();

	// get a new output pin for this fragment
	public abstract ConnectableNode getNewOutput();

	// create all the data pins for this task/decision
	protected void createAllDataPins(GenericActivity activity, StructuredActivityNode task, InputPinSet inPinSet,
			OutputPinSet outPinSet, InformationModel infModel) {
		// Any null argument skips pin creation entirely, and the task keeps only its control pins.
		if ((activity == null) || (task == null) || (inPinSet == null) || (outPinSet == null) || (infModel == null)) {
			return;
		}

		// A single-object activity gets one pair of pins. A multi-object activity gets pins for
		// each of its sub-activities.
		if (activity instanceof ActivityUsingObj) {
			ActivityUsingObj a = (ActivityUsingObj) activity;
			createPinsForObjectType(a, task, inPinSet, outPinSet, infModel);
		} else if (activity instanceof ActivityUsingObjects) {
			ActivityUsingObjects a = (ActivityUsingObjects) activity;
			Iterator it = a.getSubActivities().iterator();
			while (it.hasNext()) {
				// The cast assumes every sub-activity is an ActivityUsingObj.
				ActivityUsingObj currentActivity = (ActivityUsingObj) it.next();
				// only sub-activities with pin pattern 1 or 0 get pins
				if ((currentActivity.getPinPattern() == 1)
						|| (currentActivity.getPinPattern() == 0)) {
					createPinsForObjectType(currentActivity, task, inPinSet, outPinSet, infModel);
				}
			}
		}
	}

	// from the activity, create one or more set of object pins
	protected void createPinsForObjectType(ActivityUsingObj activity, StructuredActivityNode task,
			InputPinSet inPinSet, OutputPinSet outPinSet, InformationModel infModel) {

		ObjectLifeCyclePlugin.getDefault().getPreferenceStore();

		// Pins are built with precondition and postcondition expressions, not with per-pin states.
		createPinsForObjectTypePrePost(activity, task, inPinSet, outPinSet, infModel);
	}

	/**
	 * Adds each state to the pin by name instead of building a condition expression.
	 */
	private void createPinsForObjectTypeStateAttribute(ActivityUsingObj activity, StructuredActivityNode task,
			InputPinSet inPinSet, OutputPinSet outPinSet, InformationModel infModel) {
		if ((activity == null) || (task == null) || (inPinSet == null) || (outPinSet == null) || (infModel == null)) {
			return;
		}

		List types = BOMDataAnalysisUtil.findAllTypes(activity.getObject().getType().getName(), infModel);

		if ((types == null) || (types.size() <= 0)) {
			return;
		}

		// Only the first type whose name matches is used. When no type matches, no pins are made
		// at all.
		Type objectType = (Type) types.get(0);

		if (activity.getInputParameter() != null) {
			InputObjectPin inPin = BOMGenerationSupportUtil.createInputObjectPin(task, elementNaming);
			inPin.setType(objectType);
			inPinSet.getInputObjectPin().add(inPin);

			// add all the states to the pin
			Iterator it = activity.getInputParameter().getInState().iterator();
			while (it.hasNext()) {
				State state = (State) it.next();
				BOMStateAttributeUtil.addStateWithNameToPin(inPin, state.getName());
			}
		}

		if (activity.getOutputParameter() != null) {
			OutputObjectPin outPin = BOMGenerationSupportUtil.createOutputObjectPin(task, elementNaming);
			outPin.setType(objectType);
			outPinSet.getOutputObjectPin().add(outPin);

			// add all the states to the pin
			Iterator it = activity.getOutputParameter().getInState().iterator();
			while (it.hasNext()) {
				State state = (State) it.next();
				BOMStateAttributeUtil.addStateWithNameToPin(outPin, state.getName());
			}

		}
	}

	private void createPinsForObjectTypePrePost(ActivityUsingObj activity, StructuredActivityNode task,
			InputPinSet inPinSet, OutputPinSet outPinSet, InformationModel infModel) {
		if ((activity == null) || (task == null) || (inPinSet == null) || (outPinSet == null) || (infModel == null)) {
			return;
		}

		List types = BOMDataAnalysisUtil.findAllTypes(activity.getObject().getType().getName(), infModel);

		if ((types == null) || (types.size() <= 0)) {
			return;
		}

		// Only the first matching type is used, and both pins share it.
		Type objectType = (Type) types.get(0);

		if (activity.getInputParameter() != null) {
			InputObjectPin inPin = BOMGenerationSupportUtil.createInputObjectPin(task, elementNaming);
			inPin.setType(objectType);
			inPinSet.getInputObjectPin().add(inPin);

			// Example: states "Open" and "Closed " give "state = 'Open' or state = 'Closed'".
			// Names are trimmed and " or " goes only between terms.
			String statesStr = "";

			// add all the states to the pin
			Iterator it = activity.getInputParameter().getInState().iterator();
			while (it.hasNext()) {
				State state = (State) it.next();
				statesStr = statesStr + "state = '" + state.getName().trim() + "'";

				if (it.hasNext()) {
					statesStr = statesStr + " or ";
				}
			}

			// The condition is tied to the object's type name. With no states the expression stays
			// empty, but the condition is still created.
			BOMGenerationSupportUtil.createPrecondition(task, activity.getObject().getType().getName(), statesStr);
		}

		if (activity.getOutputParameter() != null) {
			OutputObjectPin outPin = BOMGenerationSupportUtil.createOutputObjectPin(task, elementNaming);
			outPin.setType(objectType);
			outPinSet.getOutputObjectPin().add(outPin);

			// Built the same way as the input expression, this time for the postcondition.
			String statesStr = "";

			// add all the states to the pin
			Iterator it = activity.getOutputParameter().getInState().iterator();
			while (it.hasNext()) {
				State state = (State) it.next();
				statesStr = statesStr + "state = '" + state.getName().trim() + "'";

				if (it.hasNext()) {
					statesStr = statesStr + " or ";
				}
			}

			BOMGenerationSupportUtil.createPostcondition(task, activity.getObject().getType().getName(), statesStr);
		}
	}

}
