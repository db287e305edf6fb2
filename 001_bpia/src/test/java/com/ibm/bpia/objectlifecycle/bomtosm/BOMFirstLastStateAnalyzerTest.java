/*
 * Tests BOMFirstLastStateAnalyzer and OrderUtils on small processes built in memory. Each process
 * has tasks with Order-typed object pins that carry state sets, linked by control or object flows.
 * setUp gives every test a fresh process, the Order class and an analyzer whose parser is set to
 * the state-attribute representation. Each test then derives the partial order with OrderUtils. It
 * asks the analyzer for first states from the start nodes, or for last states from the stop and
 * end nodes.
 */
package com.ibm.bpia.objectlifecycle.bomtosm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.bpia.bomanalysis.BOMGeneralSupportUtil;
import com.ibm.bpia.processmerging.order.OrderUtils;
import com.ibm.bpia.processmerging.order.PartialOrder;
import com.ibm.btools.bom.model.artifacts.ArtifactsFactory;
import com.ibm.btools.bom.model.artifacts.Class;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.StateSet;
import com.ibm.btools.bom.model.processes.activities.ActivitiesFactory;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.ControlNode;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

/**
 * First and last states of an object, found along the partial order of a process from its start
 * and end nodes (states on the pins, state-attribute representation).
 */
public class BOMFirstLastStateAnalyzerTest {

	private static final ActivitiesFactory F = ActivitiesFactory.eINSTANCE;

	private StructuredActivityNode process;
	/**
	 * This is the one business item every pin is typed with. Locals named order in the tests are
	 * partial orders instead.
	 */
	private Class order;
	private BOMFirstLastStateAnalyzer analyzer;

	@Before
	public void setUp() {
		process = F.createStructuredActivityNode();
		order = ArtifactsFactory.eINSTANCE.createClass();
		order.setName("Order");
		BOMObjStateRepresentationParser parser = new BOMObjStateRepresentationParser();
		// The representation must be set before the parser is handed to the analyzer, which reads
		// states through it.
		parser.setConfigObjStateRepresentation(BOMObjStateRepresentationParser.WBM_STATE_ATTRIBUTE);
		analyzer = new BOMFirstLastStateAnalyzer(new HashMap(), parser, 12);
	}

	private StructuredActivityNode task(String name) {
		StructuredActivityNode task = F.createStructuredActivityNode();
		task.setName(name);
		task.setAspect("TASK");
		// Each task is placed directly in the process so that the start-node search and the order
		// extraction see it.
		process.getNodeContents().add(task);
		return task;
	}

	private ObjectPin pin(StructuredActivityNode task, boolean input, String... states) {
		ObjectPin pin = input ? F.createInputObjectPin() : F.createOutputObjectPin();
		(input ? task.getInputObjectPin() : task.getOutputObjectPin()).add(pin);
		pin.setType(order);
		// With no state names the pin gets no state set; the second test relies on this for pins
		// without states. Otherwise all the given names go into a single state set.
		if (states.length > 0) {
			StateSet stateSet = ArtifactsFactory.eINSTANCE.createStateSet();
			for (String name : states) {
				State state = ArtifactsFactory.eINSTANCE.createState();
				state.setName(name);
				stateSet.getStates().add(state);
			}
			pin.getStateSets().add(stateSet);
		}
		return pin;
	}

	private void flow(ConnectableNode source, ConnectableNode target) {
		// A flow that touches a pin becomes an object flow; a flow between control nodes becomes a
		// control flow.
		ActivityEdge edge = source instanceof ObjectPin || target instanceof ObjectPin ? F.createObjectFlow() : F.createControlFlow();
		process.getEdgeContents().add(edge);
		edge.setSource(source);
		edge.setTarget(target);
	}

	private ControlNode node(ControlNode node) {
		process.getNodeContents().add(node);
		return node;
	}

	private Set<String> firstStates(PartialOrder order) {
		// this.order is the Order class, since the parameter named order shadows the field. A
		// fresh empty node set is passed on each call, so nothing carries over between calls.
		return analyzer.getFirstStates(BOMGeneralSupportUtil.findStartNodes(process), this.order, order, new HashSet<ActivityNode>());
	}

	private Set<String> lastStates(PartialOrder order) {
		// Last states are searched from stop and end nodes; the flow final nodes used in these
		// tests are found by this search.
		return analyzer.getLastStates(BOMGeneralSupportUtil.findStopAndEndNodes(process), this.order, order, new HashSet<ActivityNode>());
	}

	@Test
	public void statesOfTheFirstAndLastUsersOfTheObject() {
		// start -> check (in: created, out: checked) -> approve (in: checked, out: approved, rejected) -> end
		ControlNode start = node(F.createInitialNode());
		ControlNode end = node(F.createFlowFinalNode());
		StructuredActivityNode check = task("check");
		StructuredActivityNode approve = task("approve");
		ObjectPin checkIn = pin(check, true, "created");
		flow(start, checkIn);
		flow(pin(check, false, "checked"), pin(approve, true, "checked"));
		flow(pin(approve, false, "approved", "rejected"), end);

		// The object flow from check's output pin to approve's input pin gives the pair check
		// before approve, which the next two assertions check.
		PartialOrder order = OrderUtils.extractPartialOrder(process);
		assertEquals(new HashSet<ActivityNode>(Arrays.asList(approve)), order.getDirectSuccessors(check));
		assertEquals(new HashSet<ActivityNode>(Arrays.asList(check)), order.getDirectPredecessors(approve));
		// Only the input state of check, the first task after start, is reported as a first state.
		// The checked state passed between the tasks is not.
		assertEquals(new HashSet<String>(Arrays.asList("created")), firstStates(order));
		// Both names in approve's single output state set are reported, since approve is the last
		// task before end.
		assertEquals(new HashSet<String>(Arrays.asList("approved", "rejected")), lastStates(order));
	}

	@Test
	public void creatingActionGivesNoFirstStateAndInputOnlyActionGivesLastStates() {
		// start -> create (out: new) -> archive (in: new) -> end
		ControlNode start = node(F.createInitialNode());
		ControlNode end = node(F.createFlowFinalNode());
		StructuredActivityNode create = task("create");
		StructuredActivityNode archive = task("archive");
		flow(start, pin(create, true));
		flow(pin(create, false, "new"), pin(archive, true, "new"));
		flow(pin(archive, false), end);

		PartialOrder order = OrderUtils.extractPartialOrder(process);
		// create's input pin carries no state set, so no first state is found.
		assertTrue(firstStates(order).isEmpty());
		assertEquals(new HashSet<String>(Arrays.asList("new")), lastStates(order));
	}

	@Test
	public void blacklistDropsOnlyPairsOfIgnoredNodes() {
		ControlNode start = node(F.createInitialNode());
		StructuredActivityNode a = task("a");
		StructuredActivityNode b = task("b");
		flow(start, pin(a, true));
		flow(pin(a, false), pin(b, true));

		// Both tasks are on the blacklist. The assertions show that a loses b as a successor,
		// while start still has a as its successor.
		PartialOrder order = OrderUtils.extractPartialOrderWithBlacklist(process, new HashSet<Object>(Arrays.asList(a, b)));
		assertTrue(order.getDirectSuccessors(a).isEmpty());
		assertEquals(new HashSet<ActivityNode>(Arrays.asList(a)), order.getDirectSuccessors(start));
	}
}
