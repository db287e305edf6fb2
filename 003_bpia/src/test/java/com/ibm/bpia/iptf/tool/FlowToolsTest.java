/*
 * Tests FlowTools on the process start -> A -> B, built by VisualModelSupport over an in-memory
 * TestProcess. Removing A from the control flow keeps the node but links start directly to B.
 * Replacing A with C moves both links to C and invalidates A, and one undo reverses it. Inserting
 * C on the link into an end node makes that link end at C and adds a link from C to the end node.
 */
package com.ibm.bpia.iptf.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.ibm.bpia.iptf.model.ControlNode;
import com.ibm.bpia.iptf.model.Link;
import com.ibm.bpia.iptf.model.Node;
import com.ibm.bpia.iptf.utils.TestProcess;
import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.btools.bom.model.processes.activities.Action;

public class FlowToolsTest {

	private TestProcess process;
	private VisualModelSupport ms;
	private ControlNode start;
	private Node a;
	private Node b;

	/** start -> A -> B */
	@Before
	public void setUp() {
		process = new TestProcess();
		ms = new VisualModelSupport(process);
		start = ms.addStartNode();
		a = ms.addTask("A");
		b = ms.addTask("B");
		ms.addEdge(start, a);
		ms.addEdge(a, b);
	}

	@Test
	public void removingFromControlFlowJoinsPredecessorAndSuccessor() {
		// The node count stays 3 afterwards, so A is disconnected rather than deleted, and its two
		// edges give way to a single start -> B edge.
		FlowTools.removeElementFromControlflow((Action) a.getDomainObject(), ms);
		assertTrue(a.getInputLinks().isEmpty());
		assertTrue(a.getOutputLinks().isEmpty());
		assertEquals(1, b.getInputLinks().size());
		assertSame(start, b.getInputLinks().get(0).getSource());
		assertEquals(1, process.san().getEdgeContents().size());
		assertEquals(3, process.san().getNodeContents().size());
	}

	@Test
	public void replaceMovesTheLinksToTheNewNodeAndRemovesTheOld() {
		Node c = ms.addTask("C");
		// The edge count stays 2 afterwards, so A's links are moved to C rather than copied.
		FlowTools.replace(ms, a, c, true);
		assertFalse(a.isValid());
		assertSame(start, c.getInputLinks().get(0).getSource());
		assertSame(b, c.getOutputLinks().get(0).getTarget());
		assertEquals(2, process.san().getEdgeContents().size());

		// One undo brings A back, so the replace is a single command on the stack.
		ms.getCommandStack().undo();
		assertTrue(a.isValid());
	}

	@Test
	public void insertingBeforeAnEndNodeLinksTheNewNodeToIt() {
		ControlNode end = ms.addEndNode();
		Link link = ms.addEdge(b, end);
		Node c = ms.addTask("C");
		FlowTools.linkInsertedElement(ms, link, c);
		assertSame(c, link.getTarget());
		assertSame(end, c.getOutputLinks().get(0).getTarget());
	}
}
