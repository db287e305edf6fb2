/*
 * Tests the node classification and navigation helpers of BOMGeneralSupportUtil on small models
 * built with TestModels. A call of an activity whose implementation aspect is "process" counts as
 * a global, traversable process. The same call becomes a global task once the callee's aspect is
 * ASPECT_TASK. A structured node with the human task aspect is a local task that is not
 * traversable. Loop kind follows the tested-first flag, edge ends lead back to their nodes, and
 * start and end nodes are collected as sets, with null giving null.
 */
package com.ibm.bpia.bomanalysis;

import static com.ibm.bpia.bomanalysis.TestModels.AF;
import static com.ibm.bpia.bomanalysis.TestModels.add;
import static com.ibm.bpia.bomanalysis.TestModels.call;
import static com.ibm.bpia.bomanalysis.TestModels.link;
import static com.ibm.bpia.bomanalysis.TestModels.process;
import static com.ibm.bpia.bomanalysis.TestModels.structured;
import static com.ibm.bpia.bomanalysis.TestModels.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.LoopNode;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/** Node classification and model navigation helpers. */
public class BOMGeneralSupportUtilTest {

	@Test
	public void calledProcessIsGlobalAndLocalTaskIsNot() {
		StructuredActivityNode p = process("P").getImplementation();
		Activity callee = process("G");
		// The aspect of the called activity's implementation decides how the call is classified,
		// as the change to ASPECT_TASK further down shows.
		callee.getImplementation().setAspect("process");
		CallBehaviorAction call = call(p, callee);
		// A structured node inside p with the human task aspect, not a call.
		StructuredActivityNode human = structured(p, "H", BOMGeneralSupportUtil.ASPECT_HUMAN_TASK);

		assertTrue(BOMGeneralSupportUtil.isGlobalProcess(call));
		assertTrue(BOMGeneralSupportUtil.isGlobal(call));
		assertTrue(BOMGeneralSupportUtil.isTraversable(call));
		assertFalse(BOMGeneralSupportUtil.isLocal(call));
		assertFalse(BOMGeneralSupportUtil.isTask(call));

		assertTrue(BOMGeneralSupportUtil.isLocalHumanTask(human));
		assertTrue(BOMGeneralSupportUtil.isTask(human));
		assertTrue(BOMGeneralSupportUtil.isLocal(human));
		assertFalse(BOMGeneralSupportUtil.isTraversable(human));
		assertFalse(BOMGeneralSupportUtil.isService(human));

		// a call of a task is a global task, not a process
		callee.getImplementation().setAspect(BOMGeneralSupportUtil.ASPECT_TASK);
		assertTrue(BOMGeneralSupportUtil.isGlobalTask(call));
		// isProcess turns false at the same time, so for this call the two checks exclude each
		// other.
		assertFalse(BOMGeneralSupportUtil.isProcess(call));
	}

	@Test
	public void loopKindFollowsTestedFirstFlag() {
		LoopNode loop = AF.createLoopNode();
		// Tested first counts as a while loop; false counts as do-while, and neither makes it a
		// for loop.
		loop.setIsTestedFirst(Boolean.TRUE);
		assertTrue(BOMGeneralSupportUtil.isLoop(loop));
		assertTrue(BOMGeneralSupportUtil.isTraversable(loop));
		assertTrue(BOMGeneralSupportUtil.isWhileLoop(loop));
		assertFalse(BOMGeneralSupportUtil.isDoWhileLoop(loop));
		loop.setIsTestedFirst(Boolean.FALSE);
		assertTrue(BOMGeneralSupportUtil.isDoWhileLoop(loop));
		assertFalse(BOMGeneralSupportUtil.isForLoop(loop));
		// A plain structured node is no loop, so isWhileLoop is false for it.
		assertFalse(BOMGeneralSupportUtil.isWhileLoop(AF.createStructuredActivityNode()));
	}

	@Test
	public void pinsAndControlNodesLeadToTheirNodes() {
		StructuredActivityNode p = process("P").getImplementation();
		ActivityNode i = add(p, AF.createInitialNode(), "I");
		Action a = task(p, "A");
		ActivityEdge edge = link(p, i, a);

		// findActivityNode maps each end of the edge back to the node it belongs to, and returns
		// null for null.
		assertSame(i, BOMGeneralSupportUtil.findActivityNode(edge.getSource()));
		assertSame(a, BOMGeneralSupportUtil.findActivityNode(edge.getTarget()));
		assertNull(BOMGeneralSupportUtil.findActivityNode(null));
		assertEquals(Arrays.asList(edge), BOMGeneralSupportUtil.findIncomingActivityEdges(a));
		assertEquals(Arrays.asList(edge), BOMGeneralSupportUtil.findOutgoingActivityEdges(i));
	}

	@Test
	public void startAndEndNodesOfAProcess() {
		StructuredActivityNode p = process("P").getImplementation();
		ActivityNode i = add(p, AF.createInitialNode(), "I");
		ActivityNode f = add(p, AF.createFlowFinalNode(), "F");
		ActivityNode t = add(p, AF.createTerminationNode(), "T");
		task(p, "A");

		// Only the initial node is a start node; the flow final and termination nodes both count
		// as ends, and the task A is in neither set.
		assertEquals(new HashSet(Arrays.asList(i)), BOMGeneralSupportUtil.findStartNodes(p));
		assertEquals(new HashSet(Arrays.asList(f, t)), BOMGeneralSupportUtil.findStopAndEndNodes(p));
		assertNull(BOMGeneralSupportUtil.findStartNodes(null));
	}
}
