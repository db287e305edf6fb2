/*
 * Tests the directed graph on a diamond that is rebuilt before each test, with one start node and
 * one termination node. The tests check that branches meeting again form no cycle and that adding
 * an existing edge returns the stored edge. They check that correct() requires every node to lie
 * on a path from start to end. An outgoing edge from the end node, or a missing start node, must
 * raise InvalidDirectedGraphException.
 */
package com.ibm.bpia.bomanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.bpia.bomanalysis.directedgraph.DirectedGraph;
import com.ibm.bpia.bomanalysis.directedgraph.Node;
import com.ibm.bpia.bomanalysis.exceptions.InvalidDirectedGraphException;

import org.junit.Before;
import org.junit.Test;

public class DirectedGraphTest {

	private DirectedGraph graph;
	private Node start, a, b, end;

	/** start -> a -> end, start -> b -> end */
	@Before
	public void diamond() {
		graph = new DirectedGraph("G");
		start = graph.addNode("start");
		a = graph.addNode("a");
		b = graph.addNode("b");
		end = graph.addNode("end");
		graph.setStartNode(start);
		graph.setTerminationNode(end);
		graph.addEdge(start, a);
		graph.addEdge(start, b);
		graph.addEdge(a, end);
		graph.addEdge(b, end);
	}

	@Test
	public void branchesMeetingAgainAreNoCycle() {
		assertTrue(graph.correct());
		assertFalse(graph.isCyclic());
		// Adding the same edge twice hands back one stored edge, so the count stays at four.
		assertSame(graph.addEdge(a, end), graph.addEdge(a, end));
		assertEquals(4, graph.getEdges().size());

		graph.addEdge(b, a);
		// An edge from b to a alone adds another path but no cycle; only the reverse edge added
		// next closes one.
		assertFalse(graph.isCyclic());
		graph.addEdge(a, b);
		assertTrue(graph.isCyclic());
	}

	@Test
	public void everyNodeMustLieBetweenStartAndEnd() {
		Node dead = graph.addNode("dead");
		graph.addEdge(a, dead);
		assertFalse(graph.correct());
		graph.addEdge(dead, end);
		assertTrue(graph.correct());
		graph.addNode("lonely");
		assertFalse(graph.correct());
	}

	@Test(expected = InvalidDirectedGraphException.class)
	public void endWithOutgoingEdgeIsInvalid() {
		graph.addEdge(end, a);
		graph.isCyclic();
	}

	@Test(expected = InvalidDirectedGraphException.class)
	public void removedStartLeavesNoStart() {
		graph.removeNode(start);
		graph.correct();
	}
}
