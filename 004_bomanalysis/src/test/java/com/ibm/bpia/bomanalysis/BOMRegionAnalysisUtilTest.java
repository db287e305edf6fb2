/*
 * Checks the region navigation helpers on small hand-built graphs in which
 * single-entry-single-exit regions and single-node regions are joined by multi edges. Each test
 * wires its regions with the connect helper, which registers every edge on both of its ends, and
 * then asserts what the helpers find. They find the next region past a chain or loop of single
 * nodes, the single nodes or regions lying between two regions, and the pin sets at the ends of an
 * edge. The last test checks that a single-entry-single-exit region refuses a second incoming edge
 * and the removal of an edge it never held.
 */
package com.ibm.bpia.bomanalysis;

import static com.ibm.bpia.bomanalysis.TestModels.flow;
import static com.ibm.bpia.bomanalysis.TestModels.inPin;
import static com.ibm.bpia.bomanalysis.TestModels.inputSet;
import static com.ibm.bpia.bomanalysis.TestModels.link;
import static com.ibm.bpia.bomanalysis.TestModels.outPin;
import static com.ibm.bpia.bomanalysis.TestModels.process;
import static com.ibm.bpia.bomanalysis.TestModels.task;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.ibm.bpia.bomanalysis.exceptions.ElementNotFoundException;
import com.ibm.bpia.bomanalysis.exceptions.InvalidMultiEdgeException;
import com.ibm.bpia.bomanalysis.region.MultiEdge;
import com.ibm.bpia.bomanalysis.region.Region;
import com.ibm.bpia.bomanalysis.region.SingleEntrySingleExitRegion;
import com.ibm.bpia.bomanalysis.region.SingleNodeRegion;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.Arrays;

import org.junit.Test;

/** Navigation in a graph of regions joined by multi edges. */
public class BOMRegionAnalysisUtilTest {

	/**
	 * Creates a named region for the graph tests; the two trailing constructor arguments stay null
	 * because only the name and the attached edges are used here.
	 */
	private static SingleEntrySingleExitRegion sese(String name) {
		return new SingleEntrySingleExitRegion(name, null, null);
	}

	private static MultiEdge connect(Region from, Region to) {
		// The edge is named "from->to", which makes a failing assertion show which ends it joins.
		MultiEdge edge = new MultiEdge(from.getName() + "->" + to.getName(), from, to);
		// The edge is registered as outgoing on the source and incoming on the target, so the
		// graph can be read from either end; a test that needs a half-linked edge must build it by
		// hand.
		from.addOutgoing(edge);
		to.addIncoming(edge);
		return edge;
	}

	@Test
	public void successorRegionsAcrossTwoSingleNodes() {
		// r1 -> n1 -> n2 -> r3
		SingleEntrySingleExitRegion r1 = sese("r1");
		SingleEntrySingleExitRegion r3 = sese("r3");
		SingleNodeRegion n1 = new SingleNodeRegion("n1", null);
		SingleNodeRegion n2 = new SingleNodeRegion("n2", null);
		connect(r1, n1);
		connect(n1, n2);
		connect(n2, r3);

		// The walk from r1 passes over both single nodes and stops at r3, which is then the only
		// successor found.
		assertEquals(Arrays.asList(r3), BOMRegionAnalysisUtil.findAllSuccessorRegions(r1));
		assertSame(r3, BOMRegionAnalysisUtil.findOneSuccessorRegion(r1));
		// The intermediate single nodes come back in walk order, n1 before n2.
		assertArrayEquals(new SingleNodeRegion[] { n1, n2 }, BOMRegionAnalysisUtil.findIntermediateSingleNodeRegions(r1, r3));

		// an end node stops the walk
		SingleNodeRegion end = new SingleNodeRegion("end", null, true);
		SingleEntrySingleExitRegion r4 = sese("r4");
		connect(r4, end);
		connect(end, r1);
		// Although end leads on to r1, the walk from r4 meets the end node first, so no successor
		// is returned.
		assertNull(BOMRegionAnalysisUtil.findOneSuccessorRegion(r4));
	}

	@Test
	public void successorRegionPastALoopOfSingleNodes() {
		// r1 -> merge -> decision, whose first branch goes back to the merge and whose second reaches r2
		SingleEntrySingleExitRegion r1 = sese("r1");
		SingleEntrySingleExitRegion r2 = sese("r2");
		SingleNodeRegion merge = new SingleNodeRegion("merge", null);
		SingleNodeRegion decision = new SingleNodeRegion("decision", null);
		connect(r1, merge);
		connect(merge, decision);
		connect(decision, merge);
		connect(decision, r2);
		// The back edge from decision to merge forms a loop; the test expects the walk to leave it
		// through the second branch and still reach r2.
		assertSame(r2, BOMRegionAnalysisUtil.findOneSuccessorRegion(r1));
	}

	@Test
	public void directlyJoinedRegionsHaveNoIntermediates() {
		SingleEntrySingleExitRegion r1 = sese("r1");
		SingleEntrySingleExitRegion r2 = sese("r2");
		connect(r1, r2);
		// An empty array, not null, means the two regions touch directly.
		assertEquals(0, BOMRegionAnalysisUtil.findIntermediateSingleNodeRegions(r1, r2).length);
		// r3 is not reached from r1
		SingleEntrySingleExitRegion r3 = sese("r3");
		connect(r2, r3);
		// Null, unlike the empty array above, means r3 is not reached from r1 through single nodes
		// alone, since the region r2 lies in between.
		assertNull(BOMRegionAnalysisUtil.findIntermediateSingleNodeRegions(r1, r3));
	}

	@Test
	public void regionsBetweenTwoSingleNodes() {
		// s -> r1 -> e, s -> r2 -> e
		SingleNodeRegion s = new SingleNodeRegion("s", null);
		SingleNodeRegion e = new SingleNodeRegion("e", null);
		SingleEntrySingleExitRegion r1 = sese("r1");
		SingleEntrySingleExitRegion r2 = sese("r2");
		connect(s, r1);
		connect(r1, e);
		connect(s, r2);
		connect(r2, e);
		// Both regions between the two single nodes come back, in the order their edges were added
		// to s.
		assertArrayEquals(new SingleEntrySingleExitRegion[] { r1, r2 },
			BOMRegionAnalysisUtil.findIntermediateSingleEntrySingleExitRegions(s, e));
	}

	@Test
	public void pinSetsAtTheEndsOfAMultiEdge() {
		// A -> B into B's second input pin set
		StructuredActivityNode p = process("P").getImplementation();
		Action a = task(p, "A");
		Action b = task(p, "B");
		// Linking C into B puts a pin in B's first input pin set, so the assertion below can tell
		// that set apart from the second one, which the multi edge really enters.
		link(p, task(p, "C"), b);
		InputPinSet second = inputSet(b);
		MultiEdge edge = new MultiEdge("A->B", a, b);
		// The multi edge carries one control flow, from a fresh pin in A's only output pin set to
		// a fresh pin in B's second input pin set.
		edge.addEdge(flow(p, outPin(a, (OutputPinSet) a.getOutputPinSet().get(0)), inPin(b, second)));

		assertSame(second, BOMRegionAnalysisUtil.findInputPinSet(edge));
		assertSame(a.getOutputPinSet().get(0), BOMRegionAnalysisUtil.findOutputPinSet(edge));
	}

	@Test
	public void singleEntryRegionTakesOneEdgePerSide() {
		SingleEntrySingleExitRegion r1 = sese("r1");
		SingleEntrySingleExitRegion r2 = sese("r2");
		MultiEdge edge = connect(r1, r2);
		try {
			// The region already holds one incoming edge, so another one, even with the same ends,
			// must raise InvalidMultiEdgeException.
			r2.addIncoming(new MultiEdge("x", r1, r2));
			fail("second incoming edge");
		} catch (InvalidMultiEdgeException e) {
			// expected
		}
		try {
			// This edge was never added, so removing it raises ElementNotFoundException even
			// though its ends match the registered edge.
			r2.removeIncoming(new MultiEdge("x", r1, r2));
			fail("unknown edge");
		} catch (ElementNotFoundException e) {
			// expected
		}
		r2.removeIncoming(edge);
		// After the registered edge is removed, the incoming list is empty.
		assertEquals(0, r2.getIncomingMultiEdges().size());
	}
}
