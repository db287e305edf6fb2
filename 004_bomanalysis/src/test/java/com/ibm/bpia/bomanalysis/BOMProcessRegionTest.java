/*
 * Tests single-entry/single-exit regions: findSingleEntrySingleExitRegion starts at an action and
 * returns the region's nodes, or null when no valid region starts there. The diamond helper
 * rebuilds the same branching flow into the fields p, a, b, c, m and d, with or without a tail D
 * after the merge. Tests then add one edge or start from another node to hit each rejection. Found
 * regions are also fed to the graph and cycle checks and to the SingleEntrySingleExitRegion class.
 */
package com.ibm.bpia.bomanalysis;

import static com.ibm.bpia.bomanalysis.TestModels.AF;
import static com.ibm.bpia.bomanalysis.TestModels.XF;
import static com.ibm.bpia.bomanalysis.TestModels.add;
import static com.ibm.bpia.bomanalysis.TestModels.link;
import static com.ibm.bpia.bomanalysis.TestModels.pinSets;
import static com.ibm.bpia.bomanalysis.TestModels.process;
import static com.ibm.bpia.bomanalysis.TestModels.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.ibm.bpia.bomanalysis.exceptions.InvalidDirectedGraphException;
import com.ibm.bpia.bomanalysis.exceptions.InvalidRegionException;
import com.ibm.bpia.bomanalysis.region.SingleEntrySingleExitRegion;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/** Single-entry/single-exit regions found in a process. */
public class BOMProcessRegionTest {

	/**
	 * Filled by diamond, which each test calls first; d stays null when there is no tail.
	 */
	private StructuredActivityNode p;
	private Action a, b, c, m, d;

	/** I -> A; A -> B -> M; A -> C -> M (merge); then M -> D -> F, or M -> F without a tail. */
	private void diamond(boolean tail) {
		p = process("P").getImplementation();
		a = task(p, "A");
		b = task(p, "B");
		c = task(p, "C");
		// The merge M, with its own pin sets, is where the branches from A close.
		m = pinSets(add(p, XF.createMerge(), "M"));
		ActivityNode f = add(p, AF.createFlowFinalNode(), "F");
		link(p, add(p, AF.createInitialNode(), "I"), a);
		link(p, a, b);
		link(p, a, c);
		link(p, b, m);
		link(p, c, m);
		if (tail) {
			d = task(p, "D");
			link(p, m, d);
			link(p, d, f);
		}
		else link(p, m, f);
	}

	@Test
	public void branchesBetweenActionAndMergeFormARegion() {
		diamond(true);
		ActivityNode[] region = BOMProcessAnalysisUtil.findSingleEntrySingleExitRegion(a);
		assertEquals(4, region.length);
		assertSame(a, region[0]);
		assertSame(m, region[1]);
		// The array holds the entry A, then the exit M, then the inner nodes B and C in no fixed
		// order, which is why those two are compared as a set.
		assertEquals(new HashSet(Arrays.asList(b, c)), new HashSet(Arrays.asList(region[2], region[3])));

		// Four edges lie inside: A->B, A->C, B->M and C->M; the edges entering A and leaving M are
		// not counted.
		assertEquals(4, BOMProcessAnalysisUtil.extractDirectGraph(region).getEdges().size());
		assertFalse(BOMProcessAnalysisUtil.isCyclic(region));

		SingleEntrySingleExitRegion sese = new SingleEntrySingleExitRegion("R", a, m);
		// getNodeContents walks from A along B to M before visiting C, so the order is A, B, M, C.
		assertEquals(Arrays.asList(a, b, m, c), sese.getNodeContents());
		assertEquals(4, sese.getEdgeContents().size());
	}

	@Test
	public void noRegionWhereTheWalkMeetsAControlNode() {
		diamond(true);
		// D's only successor is the final node F, a control node, so no region starts at D.
		assertNull(BOMProcessAnalysisUtil.findSingleEntrySingleExitRegion(d));
	}

	@Test
	public void noRegionThatCoversEveryAction() {
		diamond(false);
		// Without D, the region from A through M would hold every action of the process, and such
		// a region is rejected.
		assertNull(BOMProcessAnalysisUtil.findSingleEntrySingleExitRegion(a));
	}

	@Test
	public void noRegionWithAnEdgeFromOutside() {
		diamond(true);
		link(p, task(p, "X"), c);
		// X -> C enters the region at C instead of at A, so the region has a second entry.
		assertNull(BOMProcessAnalysisUtil.findSingleEntrySingleExitRegion(a));
	}

	@Test
	public void branchesMustEndAtTheSameMerge() {
		diamond(true);
		link(p, c, pinSets(add(p, XF.createMerge(), "M2")));
		try {
			// addSuccessorsToRegion throws rather than returning null when C reaches both M and
			// M2, and the message text is asserted exactly.
			BOMProcessAnalysisUtil.addSuccessorsToRegion(a, new HashSet());
			fail("C also leads to M2");
		} catch (InvalidRegionException e) {
			assertEquals("Multiple end nodes found", e.getMessage());
		}
	}

	@Test(expected = InvalidDirectedGraphException.class)
	public void regionNeedsStartAndEnd() {
		diamond(true);
		// A one-node array has no separate start and end, so building its graph throws.
		BOMProcessAnalysisUtil.isCyclic(new ActivityNode[] { a });
	}
}
