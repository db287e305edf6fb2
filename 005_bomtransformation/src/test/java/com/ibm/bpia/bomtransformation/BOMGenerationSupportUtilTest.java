/*
 * Exercises the generation helpers that create processes, tasks, decisions, pin sets, pins, flows
 * and activities, together with the naming object that hands out unique names and keeps links
 * between objects. Every create call takes the shared naming object, which numbers names per kind,
 * so the expected names depend on the order of calls within each test. Other tests cover copying a
 * task's pins into activity parameters, primitive type lookup, and deep cloning of activities with
 * new uids.
 */
package com.ibm.bpia.bomtransformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.btools.bom.model.artifacts.ArtifactsFactory;
import com.ibm.btools.bom.model.artifacts.LiteralReal;
import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.bom.model.artifacts.PrimitiveType;
import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.actions.Decision;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ControlFlow;
import com.ibm.btools.bom.model.processes.activities.DecisionOutputSet;
import com.ibm.btools.bom.model.processes.activities.InputControlPin;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.OutputControlPin;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.services.InputParameterSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The generation, naming and cloning utilities, used the way the life-cycle plug-in (001) builds
 * and copies processes.
 */
public class BOMGenerationSupportUtilTest {

	/**
	 * JUnit creates a new test object for each test method, so this naming object and its name
	 * counters start afresh in every test; constructed with true, it gives names such as
	 * "GenStart:1" instead.
	 */
	private final BOMElementNamingAndLinking naming = new BOMElementNamingAndLinking(false);

	/** A task followed by a decision with four branches, as DecisionProcessFragment builds it. */
	@Test
	public void buildsATaskAndDecisionFragment() {
		StructuredActivityNode process = BOMGenerationSupportUtil.createProcess("Handle order", naming);
		StructuredActivityNode task = BOMGenerationSupportUtil.createTask(process, naming);
		Decision decision = BOMGenerationSupportUtil.createDecision(process, naming);
		InputPinSet decisionIn = BOMGenerationSupportUtil.createInputPinSet(decision, naming);
		OutputPinSet taskOut = BOMGenerationSupportUtil.createOutputPinSet(task, naming);
		InputControlPin decisionInPin = BOMGenerationSupportUtil.createInputControlPin(decision, naming);
		decisionIn.getInputControlPin().add(decisionInPin);
		OutputControlPin taskOutPin = BOMGenerationSupportUtil.createOutputControlPin(task, naming);
		taskOut.getOutputControlPin().add(taskOutPin);
		// The flow is created in the task's enclosing node, which is the process, so it shows up
		// in the process's edge list.
		ControlFlow edge = BOMGenerationSupportUtil.createControlFlow(task.getInStructuredNode(), naming);
		edge.setSource(taskOutPin);
		edge.setTarget(decisionInPin);
		List probabilities = new ArrayList();
		for (int i = 0; i < 4; i++) {
			DecisionOutputSet branch = BOMGenerationSupportUtil.createDecisionOutputSet(decision, naming);
			// Each new output set comes with a probability whose value is a LiteralReal, and
			// collecting them shows how the value changes as branches are added.
			probabilities.add(((LiteralReal) branch.getOutputSetProbability().getValue()).getValue());
		}

		assertEquals(Arrays.asList(task, decision), process.getNodeContents());
		assertEquals(Arrays.asList(edge), process.getEdgeContents());
		// "Generated Task:1" holds only because this is the first task named through this naming
		// object in the test.
		assertEquals("Generated Task:1", task.getName());
		assertEquals("TASK", task.getAspect());
		assertEquals("Generated Decision:1", decision.getName());
		assertEquals("Generated Connection:1", edge.getName());
		assertEquals("Input Criteria", decisionIn.getName());
		// The first input pin set was named without a suffix, so a second one of the same kind
		// gets ":2".
		assertEquals("Input Criteria:2", BOMGenerationSupportUtil.createInputPinSet(decision, naming).getName());
		assertEquals("Output", taskOutPin.getName());
		assertEquals("Output:2", BOMGenerationSupportUtil.createOutputControlPin(task, naming).getName());
		assertSame(taskOutPin, edge.getSource());
		// Setting the flow's target alone made it the pin's incoming flow, so the model keeps the
		// reverse reference itself.
		assertSame(edge, decisionInPin.getIncoming());
		// the first two branches get 50%, later ones 0%; all are the decision's probabilities
		assertEquals(Arrays.asList(50.0, 50.0, 0.0, 0.0), probabilities);
		// The decision holds one probability entry for each of the four branches.
		assertEquals(4, decision.getOperationalProbabilities().getOutputSetProbabilities().getOutputSetProbability().size());
		// The fourth output set named through this naming object is "Output Criteria:4".
		assertEquals("Output Criteria:4", ((NamedElement) decision.getOutputPinSet().get(3)).getName());
		// Each generated element gets its own uid with the asserted prefix.
		assertTrue(task.getUid().startsWith("BLM"));
		assertNotEquals(task.getUid(), decision.getUid());
	}

	/** The activity of a task takes its parameters from the task's pin sets. */
	@Test
	public void activityParametersFollowThePinSets() {
		StructuredActivityNode task = BOMGenerationSupportUtil.createTask("Check", naming);
		InputPinSet in = BOMGenerationSupportUtil.createInputPinSet(task, naming);
		in.getInputControlPin().add(BOMGenerationSupportUtil.createInputControlPin(task, naming));
		// Control and object input pins share one name counter, so the object pin becomes
		// "Input:2".
		in.getInputObjectPin().add(BOMGenerationSupportUtil.createInputObjectPin(task, naming));
		OutputPinSet out = BOMGenerationSupportUtil.createOutputPinSet(task, naming);
		out.getOutputControlPin().add(BOMGenerationSupportUtil.createOutputControlPin(task, naming));

		Activity activity = BOMGenerationSupportUtil.createActivity(task, "Check", naming);
		assertSame(activity, task.getActivity());
		// Parameters keep the pin names and list the inputs before the output.
		assertEquals(Arrays.asList("Input", "Input:2", "Output"), names(activity.getParameter()));
		InputParameterSet inputs = (InputParameterSet) activity.getInputParameterSet().get(0);
		assertEquals("Input Criteria", inputs.getName());
		assertEquals(Arrays.asList("Input", "Input:2"), names(inputs.getParameter()));
		// The single output pin set yields a single output parameter set.
		assertEquals(1, activity.getOutputParameterSet().size());

		// as the generated process of a life cycle gets the inputs of its first task
		Activity process = BOMGenerationSupportUtil.createActivity(BOMGenerationSupportUtil.createProcess("Flow", naming),
				"Flow", naming);
		// The counter goes on, so this third input control pin is named "Input:3"; it is placed in
		// no pin set.
		BOMGenerationSupportUtil.createInputControlPin(task, naming);
		BOMGenerationSupportUtil.createMatchingInputParams(task, process);
		// The pin outside any pin set still yields a parameter, and both control pins come before
		// the object pin.
		assertEquals(Arrays.asList("Input", "Input:3", "Input:2"), names(process.getParameter()));
		assertEquals(1, process.getInputParameterSet().size());
		BOMGenerationSupportUtil.createPrecondition(process, "Order received", "the order is there");
		assertEquals(1, process.getPrecondition().size());
	}

	@Test
	public void namesAreUniqueAndLinksAndTypesAreKept() {
		// Marking a name as taken moves the generator past it, so the next process names are ":2"
		// and then ":3".
		naming.markExisting("Generated Process:1");
		assertEquals("Generated Process:2", naming.getNewProcessName());
		assertEquals("Generated Process:3", naming.getNewProcessName());
		assertEquals("GenStart:1", new BOMElementNamingAndLinking(true).getNewInitialNodeName());

		Object a = new Object();
		Object b = new Object();
		naming.addLink(a, b);
		assertSame(a, naming.getLinkedObject(b));
		naming.removeLink(b);
		// A link set from a to b is read back from b, and after removing it by b the lookup from a
		// gives null as well.
		assertNull(naming.getLinkedObject(a));

		InformationModel data = BOMGenerationSupportUtil.createInformationModel("Data");
		PrimitiveType text = ArtifactsFactory.eINSTANCE.createPrimitiveType();
		text.setName("Text");
		data.getOwnedMember().add(text);
		// The process model in the list holds no types; the "Text" type is found in the
		// information model.
		naming.loadPrimitiveTypes(Arrays.asList(BOMGenerationSupportUtil.createProcessModel("Processes"), data));
		assertSame(text, naming.getPrimitiveType("Text"));
		assertNull(naming.getPrimitiveType("Integer"));
		// When no "Integer" type is loaded, one is created with that name.
		assertEquals("Integer", BOMGenerationSupportUtil.findOrCreateIntegerType(naming).getName());
	}

	/** Clones are deep copies with new uids; calls out of the copied process keep their target. */
	@Test
	public void clonesCopyContentsAndKeepOutsideReferences() {
		Activity callee = BOMGenerationSupportUtil.createActivity(BOMGenerationSupportUtil.createProcess("Ship", naming), "Ship",
				naming);
		Activity source = BOMGenerationSupportUtil.createActivity(BOMGenerationSupportUtil.createProcess("Order", naming), "Order",
				naming);
		CallBehaviorAction call = BOMGenerationSupportUtil.createCallBehaviorAction(callee, source.getImplementation(), naming);
		ProcessModel target = BOMGenerationSupportUtil.createProcessModel("Copies");

		// Cloning a single activity gives it the "Clone of " prefix, a new uid and no owning
		// package.
		Activity clone = BOMProcessCloningUtil.cloneActivity(source);
		assertEquals("Clone of Order", clone.getName());
		assertNotEquals(source.getUid(), clone.getUid());
		assertNull(clone.getOwningPackage());
		CallBehaviorAction clonedCall = (CallBehaviorAction) clone.getImplementation().getNodeContents().get(0);
		assertNotSame(call, clonedCall);
		// The call is copied, but its behavior still points to the original callee outside the
		// cloned process.
		assertSame(callee, clonedCall.getBehavior());
		// The cloned implementation points back to the clone, not to the source.
		assertSame(clone, clone.getImplementation().getActivity());

		// The call in the list is not an activity and yields no clone; the two activities are
		// cloned in list order and placed in the target package.
		List clones = BOMProcessCloningUtil.cloneActivities(Arrays.asList(source, call, callee), target);
		assertEquals(Arrays.asList("Clone of Order", "Clone of Ship"), names(clones));
		assertEquals(clones, target.getOwnedMember());
		// With the flag true, the clones keep their original names.
		assertEquals(Arrays.asList("Order", "Ship"), names(BOMProcessCloningUtil.cloneActivities(Arrays.asList(source, callee), true)));
	}

	/**
	 * Each element is cast to NamedElement, so a list holding anything else fails with
	 * ClassCastException.
	 */
	private static List names(List elements) {
		List names = new ArrayList();
		for (Object element : elements) {
			names.add(((NamedElement) element).getName());
		}
		return names;
	}
}
