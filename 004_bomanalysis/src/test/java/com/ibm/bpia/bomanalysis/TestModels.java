package com.ibm.bpia.bomanalysis;

import com.ibm.btools.bom.model.processes.actions.ActionsFactory;
import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.ActivitiesFactory;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.InputControlPin;
import com.ibm.btools.bom.model.processes.activities.InputObjectPin;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.OutputControlPin;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

/**
 * Builds small process models for the tests: processes, actions with one input and one output pin
 * set, and control flows that get a fresh pin on each action they touch.
 */
final class TestModels {

	static final ActivitiesFactory AF = ActivitiesFactory.eINSTANCE;
	static final ActionsFactory XF = ActionsFactory.eINSTANCE;

	private TestModels() {
	}

	/** A process: an Activity whose implementation is a local process of the same name. */
	static Activity process(String name) {
		Activity activity = AF.createActivity();
		activity.setName(name);
		StructuredActivityNode implementation = AF.createStructuredActivityNode();
		implementation.setName(name);
		implementation.setAspect(BOMGeneralSupportUtil.ASPECT_PROCESS);
		activity.setImplementation(implementation);
		return activity;
	}

	/** A structured node with the given aspect (PROCESS, TASK, ...) inside a process. */
	static StructuredActivityNode structured(StructuredActivityNode process, String name, String aspect) {
		StructuredActivityNode node = AF.createStructuredActivityNode();
		node.setAspect(aspect);
		return add(process, node, name);
	}

	/** A plain action (a local task) with one empty input and one empty output pin set. */
	static Action task(StructuredActivityNode process, String name) {
		return pinSets(structured(process, name, BOMGeneralSupportUtil.ASPECT_TASK));
	}

	/** A call of another process, with one empty input and one empty output pin set. */
	static CallBehaviorAction call(StructuredActivityNode process, Activity callee) {
		CallBehaviorAction call = XF.createCallBehaviorAction();
		call.setBehavior(callee);
		return pinSets(add(process, call, "call " + callee.getName()));
	}

	/** Adds a node (InitialNode, Merge, ...) to the process under the given name. */
	static <T extends ActivityNode> T add(StructuredActivityNode process, T node, String name) {
		node.setName(name);
		node.setInStructuredNode(process);
		return node;
	}

	/** Gives an action one empty input and one empty output pin set. */
	static <T extends Action> T pinSets(T action) {
		inputSet(action);
		outputSet(action);
		return action;
	}

	static InputPinSet inputSet(Action action) {
		InputPinSet set = AF.createInputPinSet();
		set.setAction(action);
		return set;
	}

	static OutputPinSet outputSet(Action action) {
		OutputPinSet set = AF.createOutputPinSet();
		set.setAction(action);
		return set;
	}

	/** A new input control pin of the action, listed in the given pin set (none if null). */
	static InputControlPin inPin(Action action, InputPinSet set) {
		InputControlPin pin = AF.createInputControlPin();
		pin.setName("in" + action.getInputControlPin().size());
		pin.setAction(action);
		if (set != null) set.getInputControlPin().add(pin);
		return pin;
	}

	/** A new output control pin of the action, listed in the given pin set (none if null). */
	static OutputControlPin outPin(Action action, OutputPinSet set) {
		OutputControlPin pin = AF.createOutputControlPin();
		pin.setName("out" + action.getOutputControlPin().size());
		pin.setAction(action);
		if (set != null) set.getOutputControlPin().add(pin);
		return pin;
	}

	/** A new input object pin of the action, listed in the given pin set (none if null). */
	static InputObjectPin objectIn(Action action, InputPinSet set) {
		InputObjectPin pin = AF.createInputObjectPin();
		pin.setName("oin" + action.getInputObjectPin().size());
		pin.setAction(action);
		if (set != null) set.getInputObjectPin().add(pin);
		return pin;
	}

	/**
	 * A control flow of the process from one node to another. An action end gets a new pin in its
	 * first pin set of that side; a control node is connected directly.
	 */
	static ActivityEdge link(StructuredActivityNode process, ActivityNode from, ActivityNode to) {
		ConnectableNode source = from instanceof Action
			? outPin((Action) from, (OutputPinSet) ((Action) from).getOutputPinSet().get(0)) : (ConnectableNode) from;
		ConnectableNode target = to instanceof Action
			? inPin((Action) to, (InputPinSet) ((Action) to).getInputPinSet().get(0)) : (ConnectableNode) to;
		return flow(process, source, target);
	}

	/** A control flow of the process between two pins or control nodes (either may be null). */
	static ActivityEdge flow(StructuredActivityNode process, ConnectableNode source, ConnectableNode target) {
		return connect(process, AF.createControlFlow(), source, target);
	}

	/** An object flow of the process between two pins. */
	static ActivityEdge objectFlow(StructuredActivityNode process, ConnectableNode source, ConnectableNode target) {
		return connect(process, AF.createObjectFlow(), source, target);
	}

	private static ActivityEdge connect(StructuredActivityNode process, ActivityEdge edge, ConnectableNode source, ConnectableNode target) {
		edge.setName("e" + process.getEdgeContents().size());
		edge.setSource(source);
		edge.setTarget(target);
		edge.setInStructuredNode(process);
		return edge;
	}
}
