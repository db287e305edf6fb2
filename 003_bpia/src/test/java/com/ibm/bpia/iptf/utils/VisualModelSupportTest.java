/*
 * Tests VisualModelSupport on a fresh TestProcess for each test, checking both the wrapper objects
 * (Node, Link, Pin, Gateway) and the BOM elements beneath them. The cases cover adding, linking
 * and removing nodes with undo, and data edges that reuse a free output pin of the type before
 * making a new one. They also cover retyping a link between control flow and object flow, a
 * decision that fills its two free out branches before adding a third, and a comment that can be
 * undone and redone.
 */
package com.ibm.bpia.iptf.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.ibm.bpia.iptf.model.ControlNode;
import com.ibm.bpia.iptf.model.Gateway;
import com.ibm.bpia.iptf.model.Link;
import com.ibm.bpia.iptf.model.Node;
import com.ibm.bpia.iptf.model.Pin;
import com.ibm.btools.bom.model.artifacts.ArtifactsFactory;
import com.ibm.btools.bom.model.artifacts.Comment;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ObjectFlow;
import com.ibm.btools.bom.model.processes.activities.OutputObjectPin;

public class VisualModelSupportTest {

	private TestProcess process;
	private VisualModelSupport ms;

	@Before
	public void setUp() {
		process = new TestProcess();
		ms = new VisualModelSupport(process);
	}

	@Test
	public void addsConnectsAndRemovesNodesUndoably() {
		ControlNode start = ms.addStartNode();
		Node task = ms.addTask("Check order");
		Link link = ms.addEdge(start, task);
		// Three wrapper elements (start node, task and link), while the process body holds only
		// the two nodes.
		assertEquals(3, ms.getIPTFProcessElements().size());
		assertEquals(2, process.san().getNodeContents().size());
		ActivityEdge edge = (ActivityEdge) link.getDomainObject();
		assertSame(start.getDomainObject(), edge.getSource());
		assertSame(task, link.getTarget());
		assertEquals("Check order", ms.getElement("Check order").getName());

		// Removing the task also removes its attached edge and invalidates the link wrapper.
		ms.removeElement(task);
		assertEquals(1, process.san().getNodeContents().size());
		assertTrue(process.san().getEdgeContents().isEmpty());
		assertFalse(link.isValid());

		ms.getCommandStack().undo();
		assertEquals(2, process.san().getNodeContents().size());
		// Undo restores the same edge object, not a copy, and makes the link wrapper valid again.
		assertSame(edge, process.san().getEdgeContents().get(0));
		assertTrue(link.isValid());
	}

	@Test
	public void dataEdgeReusesAFreePinOfTheTypeAndMakesOneOtherwise() {
		Type order = ArtifactsFactory.eINSTANCE.createClass();
		Node a = ms.addTask("A");
		Node b = ms.addTask("B");
		// A has a free output pin of the type before the edge is added, so the edge is expected to
		// use it.
		Pin free = a.newOutputDataPin(order, null);
		Link link = ms.addEdge(a, b, order);
		assertTrue(link.getDomainObject() instanceof ObjectFlow);
		assertSame(order, link.getType());
		assertSame(free, link.getSourcePin());
		assertTrue(free.isConnected());
		assertTrue(link.getTargetPin().isObjectInputPin());

		// The only free pin is now connected, so the second data edge makes a new OutputObjectPin
		// of the same type, leaving A with two output pins.
		Link second = ms.addEdge(a, b, order);
		assertEquals(2, a.getOutputPins().size());
		assertTrue(second.getSourcePin().getDomainObject() instanceof OutputObjectPin);
		assertSame(order, second.getSourcePin().getType());
	}

	@Test
	public void typingALinkTurnsControlFlowIntoObjectFlowAndBack() {
		Type order = ArtifactsFactory.eINSTANCE.createClass();
		Node a = ms.addTask("A");
		Node b = ms.addTask("B");
		Link link = ms.addEdge(a, b);
		assertTrue(link.getSourcePin().isControlOutputPin());

		// Setting a type turns the edge into an ObjectFlow and both pins into object pins; the
		// process still holds a single edge.
		link.setType(order);
		assertTrue(link.getDomainObject() instanceof ObjectFlow);
		assertSame(order, link.getType());
		assertTrue(link.getSourcePin().isObjectOutputPin());
		assertTrue(link.getTargetPin().isObjectInputPin());
		assertEquals(1, process.san().getEdgeContents().size());

		// Clearing the type brings back control pins and leaves A with one output pin, so no
		// object pin remains.
		link.setType(null);
		assertNull(link.getType());
		assertTrue(link.getSourcePin().isControlOutputPin());
		assertTrue(link.getTargetPin().isControlInputPin());
		assertEquals(1, a.getOutputPins().size());
	}

	@Test
	public void decisionUsesItsFreeOutbranchesThenAddsOne() {
		Gateway d = ms.addSimpleDecision();
		Node a = ms.addTask("A");
		Node b = ms.addTask("B");
		Node c = ms.addTask("C");
		// A new simple decision starts with two out branches.
		assertEquals(2, d.getOutbranches().size());
		ms.addEdge(d, a);
		ms.addEdge(d, b);
		assertEquals(2, d.getOutbranches().size());
		// The first two edges used the free branches, so the third adds a branch; C is reached
		// through branch index 2.
		ms.addEdge(d, c);
		assertEquals(3, d.getOutbranches().size());
		assertEquals(3, d.getOutputLinks().size());
		assertSame(c, d.getOutbranch(2).getOutputLinks().get(0).getTarget());
	}

	@Test
	public void commentGetsItsBodyAndIsUndone() {
		ms.addComment("check the stock first");
		assertEquals(1, process.san().getOwnedComment().size());
		Comment c = (Comment) process.san().getOwnedComment().get(0);
		assertEquals("check the stock first", c.getBody());
		// The comment counts as one process element, and undo below removes it from both lists.
		assertEquals(1, ms.getProcessElements().size());

		ms.getCommandStack().undo();
		assertTrue(process.san().getOwnedComment().isEmpty());
		assertTrue(ms.getProcessElements().isEmpty());
		// Redo restores the same comment object.
		ms.getCommandStack().redo();
		assertSame(c, process.san().getOwnedComment().get(0));
	}
}
