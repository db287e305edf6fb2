/*
 * Tests the process-structure queries: collecting local and called sub-processes under different
 * analysis options, and listing predecessors, successors and incident edges of a node. It also
 * covers telling self loops apart, spotting dangling edges, and the rule that each side of a node
 * holds exactly one multi-edge pin set. Every test builds a fresh process through the TestModels
 * helpers, so nothing carries over between tests. Several tests first build a valid case and
 * assert that it passes, then add one pin or pin set and assert that it fails, which isolates the
 * single rule being changed.
 */
package com.ibm.bpia.bomanalysis;

import static com.ibm.bpia.bomanalysis.TestModels.AF;
import static com.ibm.bpia.bomanalysis.TestModels.XF;
import static com.ibm.bpia.bomanalysis.TestModels.add;
import static com.ibm.bpia.bomanalysis.TestModels.call;
import static com.ibm.bpia.bomanalysis.TestModels.flow;
import static com.ibm.bpia.bomanalysis.TestModels.inPin;
import static com.ibm.bpia.bomanalysis.TestModels.inputSet;
import static com.ibm.bpia.bomanalysis.TestModels.link;
import static com.ibm.bpia.bomanalysis.TestModels.outPin;
import static com.ibm.bpia.bomanalysis.TestModels.pinSets;
import static com.ibm.bpia.bomanalysis.TestModels.process;
import static com.ibm.bpia.bomanalysis.TestModels.structured;
import static com.ibm.bpia.bomanalysis.TestModels.task;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.LoopNode;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.RetrieveArtifactPin;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Sub-process search, neighbours and edges of a node, and the per-node well-formedness checks. */
public class BOMProcessAnalysisUtilTest {

	@Test
	public void subprocessSearchFollowsOptions() {
		// P { S1 { S2, L (loop) }, T (task), call G }
		Activity p = process("P");
		StructuredActivityNode pi = p.getImplementation();
		// S1 carries the aspect string "Process", not ASPECT_PROCESS, and is still expected in the
		// local list below.
		StructuredActivityNode s1 = structured(pi, "S1", "Process");
		StructuredActivityNode s2 = structured(s1, "S2", BOMGeneralSupportUtil.ASPECT_PROCESS);
		LoopNode loop = add(s1, AF.createLoopNode(), "L");
		// The task-aspect node T must appear in neither list.
		structured(pi, "T", BOMGeneralSupportUtil.ASPECT_TASK);
		CallBehaviorAction callG = call(pi, process("G"));

		List locals = new ArrayList();
		List globals = new ArrayList();
		BOMProcessAnalysisUtil.findSubprocesses(p, locals, globals);
		// By default the innermost come first: S2 and the loop L inside S1 precede S1, the
		// implementation pi comes last, and the call to G goes to the globals list.
		assertEquals(Arrays.asList(s2, loop, s1, pi), locals);
		assertEquals(Arrays.asList(callG), globals);

		AnalysisOptions options = new AnalysisOptions();
		options.setIncludeLoopNodes(false);
		options.setProcessInsideOut(false);
		locals.clear();
		BOMProcessAnalysisUtil.findSubprocesses(p, locals, options);
		// With loop nodes excluded and outside-in order, L drops out and the list runs from pi
		// down to S2; only locals is cleared, since this overload takes no globals list.
		assertEquals(Arrays.asList(pi, s1, s2), locals);
	}

	@Test
	public void predecessorsAndSuccessorsAreListedOnce() {
		// I -> A; A -> B twice (two pins); A -> C; B -> F
		StructuredActivityNode p = process("P").getImplementation();
		ActivityNode i = add(p, AF.createInitialNode(), "I");
		Action a = task(p, "A");
		Action b = task(p, "B");
		Action c = task(p, "C");
		ActivityNode f = add(p, AF.createFlowFinalNode(), "F");
		link(p, i, a);
		ActivityEdge ab1 = link(p, a, b);
		ActivityEdge ab2 = link(p, a, b);
		link(p, a, c);
		link(p, b, f);

		// A reaches B over two edges but B is listed once, whereas B's incoming-edge list below
		// keeps both edges.
		assertArrayEquals(new ActivityNode[] { b, c }, BOMProcessAnalysisUtil.findSuccessors(a));
		assertArrayEquals(new ActivityNode[] { a }, BOMProcessAnalysisUtil.findPredecessors(b));
		assertArrayEquals(new ActivityNode[] { i }, BOMProcessAnalysisUtil.findPredecessors(a));
		assertArrayEquals(new ActivityNode[] { a }, BOMProcessAnalysisUtil.findSuccessors(i));
		assertArrayEquals(new ActivityNode[] { b }, BOMProcessAnalysisUtil.findPredecessors(f));
		assertArrayEquals(new ActivityEdge[] { ab1, ab2 }, BOMProcessAnalysisUtil.findIncomingEdges(b));
		// Nodes at the ends of the flow yield empty arrays, not null.
		assertEquals(0, BOMProcessAnalysisUtil.findIncomingEdges(i).length);
		assertEquals(0, BOMProcessAnalysisUtil.findOutgoingEdges(f).length);
	}

	@Test
	public void selfLoopsNeedExecutableNodesAtBothEnds() {
		StructuredActivityNode p = process("P").getImplementation();
		ActivityNode i = add(p, AF.createInitialNode(), "I");
		Action a = task(p, "A");
		ActivityEdge ia = link(p, i, a);
		ActivityEdge aa = link(p, a, a);

		assertTrue(BOMProcessAnalysisUtil.isSelfLoop(aa));
		assertFalse(BOMProcessAnalysisUtil.isNotSelfLoop(aa));
		assertFalse(BOMProcessAnalysisUtil.isSelfLoop(ia));
		assertFalse(BOMProcessAnalysisUtil.isNotSelfLoop(ia));
	}

	@Test
	public void edgesWithoutFarEndAreDangling() {
		StructuredActivityNode p = process("P").getImplementation();
		Action a = task(p, "A");
		Action b = task(p, "B");
		link(p, a, b);
		// A link with both ends set leaves neither node dangling.
		assertFalse(BOMProcessAnalysisUtil.activityNodeHasDanglingEdges(a));
		assertFalse(BOMProcessAnalysisUtil.activityNodeHasDanglingEdges(b));

		// a pin in no pin set still counts
		flow(p, outPin(a, null), null);
		// outPin with a null pin set plus a flow with a null target gives A an edge with no far
		// end.
		assertTrue(BOMProcessAnalysisUtil.activityNodeHasDanglingEdges(a));
		ActivityNode f = add(p, AF.createFlowFinalNode(), "F");
		flow(p, null, (ConnectableNode) f);
		// The incoming side counts the same way: a flow with no source into the final node F makes
		// F dangling.
		assertTrue(BOMProcessAnalysisUtil.activityNodeHasDanglingEdges(f));
	}

	@Test
	public void exactlyOneMultiEdgePerSide() {
		StructuredActivityNode p = process("P").getImplementation();
		ActivityNode i = add(p, AF.createInitialNode(), "I");
		Action a = task(p, "A");
		Action b = task(p, "B");
		link(p, i, a);
		link(p, a, b);
		// The initial node has only an output side, wired by one link, so it passes.
		assertTrue(BOMProcessAnalysisUtil.activityNodeHasExactlyOneMultiEdge(i));
		// A has one input and one output set, each wired by one edge.
		assertTrue(BOMProcessAnalysisUtil.activityNodeHasExactlyOneMultiEdge(a));
		// B's output side has no pin
		assertFalse(BOMProcessAnalysisUtil.activityNodeHasExactlyOneMultiEdge(b));

		// a second input pin set on A
		inPin(a, inputSet(a));
		// The extra set's pin has no edge, and a second input set on one side is enough to fail.
		assertFalse(BOMProcessAnalysisUtil.activityNodeHasExactlyOneMultiEdge(a));
	}

	@Test
	public void inputSideNeedsAControlOrRealObjectPin() {
		StructuredActivityNode p = process("P").getImplementation();
		Action a = task(p, "A");
		Action b = task(p, "B");
		link(p, a, b);
		RetrieveArtifactPin retrieve = AF.createRetrieveArtifactPin();
		retrieve.setAction(a);
		((InputPinSet) a.getInputPinSet().get(0)).getInputObjectPin().add(retrieve);
		// the retrieve pin counts as connected, but it is no real input
		assertTrue(BOMPinSetAnalysisUtil.allPinsAreConnected(a));
		// A has no incoming link, so its input set holds only the retrieve pin, and the check
		// fails for lack of a control pin or another object pin.
		assertFalse(BOMProcessAnalysisUtil.activityNodeHasExactlyOneMultiEdge(a));
	}

	@Test
	public void controlActionsAreTestedOnOneSideOnly() {
		// A -> M and B -> M through two input pin sets of the merge; M -> C
		StructuredActivityNode p = process("P").getImplementation();
		Action a = task(p, "A");
		Action b = task(p, "B");
		Action c = task(p, "C");
		Action m = pinSets(add(p, XF.createMerge(), "M"));
		link(p, a, m);
		flow(p, outPin(b, (OutputPinSet) b.getOutputPinSet().get(0)), inPin(m, inputSet(m)));
		link(p, m, c);
		// M has two input pin sets, each fed by one edge, and still passes; as the test name says,
		// a control action is held to the rule on one side only.
		assertTrue(BOMProcessAnalysisUtil.activityNodeHasExactlyOneMultiEdge(m));

		// ... but every pin must still be connected
		inPin(m, (InputPinSet) m.getInputPinSet().get(1));
		// The extra pin in M's second input set has no edge, so the check fails although the set
		// count is unchanged.
		assertFalse(BOMProcessAnalysisUtil.activityNodeHasExactlyOneMultiEdge(m));
	}
}
