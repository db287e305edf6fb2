/*
 * Tests cycle detection: a process, or a region given as an array of nodes, is turned into a
 * DirectedGraph and checked for cycles. isCyclic looks at one level only, while containsCycles and
 * containsCyclicElements look through local sub-processes and, for the latter, called processes as
 * well. The sequence helper builds the same small flow in any container, with or without a back
 * edge, so cyclic and acyclic cases differ by one link. The tests also fix how start and end are
 * chosen when no initial or final node exists, and that a flow without a start raises
 * InvalidDirectedGraphException.
 */
package com.ibm.bpia.bomanalysis;

import static com.ibm.bpia.bomanalysis.TestModels.AF;
import static com.ibm.bpia.bomanalysis.TestModels.add;
import static com.ibm.bpia.bomanalysis.TestModels.call;
import static com.ibm.bpia.bomanalysis.TestModels.flow;
import static com.ibm.bpia.bomanalysis.TestModels.inPin;
import static com.ibm.bpia.bomanalysis.TestModels.link;
import static com.ibm.bpia.bomanalysis.TestModels.outPin;
import static com.ibm.bpia.bomanalysis.TestModels.pinSets;
import static com.ibm.bpia.bomanalysis.TestModels.process;
import static com.ibm.bpia.bomanalysis.TestModels.structured;
import static com.ibm.bpia.bomanalysis.TestModels.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.bpia.bomanalysis.directedgraph.DirectedGraph;
import com.ibm.bpia.bomanalysis.exceptions.InvalidDirectedGraphException;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import org.junit.Test;

/** Cycle detection through directed graphs extracted from processes. */
public class BOMProcessCycleTest {

	/** I -> A -> B -> F, and B -> A when cyclic. */
	private static void sequence(StructuredActivityNode p, boolean cyclic) {
		Action a = task(p, "A");
		Action b = task(p, "B");
		link(p, add(p, AF.createInitialNode(), "I"), a);
		link(p, a, b);
		link(p, b, add(p, AF.createFlowFinalNode(), "F"));
		// The back edge B -> A closes the only cycle; without it the flow is a straight chain.
		if (cyclic) link(p, b, a);
	}

	@Test
	public void loopBackMakesAProcessCyclic() {
		Activity straight = process("S");
		sequence(straight.getImplementation(), false);
		Activity looping = process("L");
		sequence(looping.getImplementation(), true);

		assertFalse(BOMProcessAnalysisUtil.isCyclic(straight));
		assertTrue(BOMProcessAnalysisUtil.isCyclic(looping));
		DirectedGraph graph = BOMProcessAnalysisUtil.extractDirectGraph(looping.getImplementation());
		assertEquals(4, graph.getNodes().size());
		// Four nodes I, A, B, F and four edges I->A, A->B, B->F and the back edge B->A.
		assertEquals(4, graph.getEdges().size());
	}

	@Test
	public void processPinsStandForStartAndEnd() {
		// no initial or final node: P.in -> A -> P.out
		StructuredActivityNode p = pinSets(process("P").getImplementation());
		Action a = task(p, "A");
		// inPin(p, null) makes a pin on the process's own input side in no pin set; the flow from
		// it into A is the process's entry.
		flow(p, inPin(p, null), inPin(a, (InputPinSet) a.getInputPinSet().get(0)));
		flow(p, outPin(a, (OutputPinSet) a.getOutputPinSet().get(0)), outPin(p, null));

		DirectedGraph graph = BOMProcessAnalysisUtil.extractDirectGraph(p);
		assertEquals("InputParam", graph.getStartNode().getName());
		// With no initial or final node, the graph uses nodes named InputParam and OutputParam,
		// standing for the process's own input and output pins, as start and termination.
		assertEquals("OutputParam", graph.getTerminationNode().getName());
		assertFalse(graph.isCyclic());
	}

	@Test(expected = InvalidDirectedGraphException.class)
	public void processWithoutStartCannotBeChecked() {
		StructuredActivityNode p = process("P").getImplementation();
		// A -> F has a final node but nothing to start from, so isCyclic throws rather than
		// returning false.
		link(p, task(p, "A"), add(p, AF.createFlowFinalNode(), "F"));
		BOMProcessAnalysisUtil.isCyclic(p);
	}

	@Test
	public void deepChecksFollowLocalAndGlobalSubprocesses() {
		// P { I -> S -> F }, S is a local subprocess with a cycle; Q calls P
		Activity p = process("P");
		StructuredActivityNode pi = p.getImplementation();
		StructuredActivityNode s = pinSets(structured(pi, "S", "PROCESS"));
		link(pi, add(pi, AF.createInitialNode(), "I"), s);
		link(pi, s, add(pi, AF.createFlowFinalNode(), "F"));
		sequence(s, true);
		Activity q = process("Q");
		sequence(q.getImplementation(), false);
		call(q.getImplementation(), p);

		assertFalse(BOMProcessAnalysisUtil.isCyclic(p));
		// At P's own level S is a single node, so isCyclic is false; containsCycles descends into
		// S and finds the B -> A loop.
		assertTrue(BOMProcessAnalysisUtil.containsCycles(p));
		assertFalse(BOMProcessAnalysisUtil.containsCycles(q));
		// Q's own tree has no cycle, so containsCycles is false; containsCyclicElements also
		// follows Q's call into P and reaches the loop in S.
		assertTrue(BOMProcessAnalysisUtil.containsCyclicElements(q));

		// recursion between processes is no cycle, and the check ends
		Activity r = process("R");
		sequence(r.getImplementation(), false);
		Activity t = process("T");
		sequence(t.getImplementation(), false);
		call(r.getImplementation(), t);
		call(t.getImplementation(), r);
		// Both bodies are plain sequences, so the only way back is through the calls.
		assertFalse(BOMProcessAnalysisUtil.containsCyclicElements(r));
	}
}
