package com.ibm.bpia.bomanalysis.directedgraph;

import com.ibm.bpia.bomanalysis.BOMGeneralSupportUtil;
import com.ibm.bpia.bomanalysis.exceptions.InvalidDirectedGraphException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Nodes and edges are compared by identity throughout. correct() and isCyclic() require a start
 * node with no incoming edges and a termination node with no outgoing edges.
 */
public class DirectedGraph {

  private String graphName = null;
  private List nodes = null;
  private List edges = null;
  private Node start = null;
  private Node termination = null;

  /**
   * Constructor. Creates a directed graph with the specified name.
   */
  public DirectedGraph(String graphName) {
    this.graphName = graphName;

    nodes = new ArrayList();
    edges = new ArrayList();
  }

  /**
   * Return the directed graph name.
   */
  public String getName() {
    return graphName;
  }

  /**
   * Return a list of all nodes in the graph.
   */
  public List getNodes() {
    return nodes;
  }

  /**
   * Create a node in the directed graph.
   */
  public Node addNode(String nodeName) {
    Node newNode = new Node(nodeName);

    nodes.add(newNode);

    return newNode;
  }

  /**
   * Remove a node from the directed graph.
   */
  public void removeNode(Node removeNode) {
    // Clearing the designation keeps start or termination from pointing at a node that is no
    // longer in the node list.
    if (removeNode == start)
      setStartNode(null);

    if (removeNode == termination)
      setTerminationNode(null);

    for (int i = edges.size() - 1; i >= 0; i--) {
      Edge testEdge = (Edge) edges.get(i);

      if (testEdge.getSource() == removeNode || testEdge.getTarget() == removeNode)
        removeEdge(testEdge);
    }

    nodes.remove(removeNode);
  }

  /**
   * Return a list of all edges in the graph.
   */
  public List getEdges() {
    return edges;
  }

  /**
   * Return a directed edge between between two nodes in the graph. Creates an
   * edge if one is not present.
   */
  public Edge addEdge(Node source, Node target) {
    Edge foundEdge = null;

    // Matching on source and target identity keeps at most one edge per ordered pair. Calling
    // addEdge(a, b) twice returns the same edge, and the edge list grows by one.
    for (int i = 0; i < edges.size() && foundEdge == null; i++) {
      Edge testEdge = (Edge) edges.get(i);

      if (testEdge.getSource() == source && testEdge.getTarget() == target)
        foundEdge = testEdge;
    }

    if (foundEdge == null) {
      foundEdge = new Edge(source, target);
      edges.add(foundEdge);
    }

    return foundEdge;
  }

  /**
   * Remove a edge from the directed graph.
   */
  public void removeEdge(Edge removeEdge) {
    // Nulling both ends removes the edge from the nodes' incoming and outgoing lists before it
    // leaves the graph's list.
    removeEdge.setSource(null);
    removeEdge.setTarget(null);

    edges.remove(removeEdge);
  }

  /**
   * Return the designated start node.
   */
  public Node getStartNode() {
    return start;
  }

  /**
   * Set the designated start node.
   */
  public void setStartNode(Node startNode) {
    start = startNode;
  }

  /**
   * Return the designated termination node.
   */
  public Node getTerminationNode() {
    return termination;
  }

  /**
   * Set the designated termination node.
   */
  public void setTerminationNode(Node terminationNode) {
    termination = terminationNode;
  }

  /**
   * Returns whether the graph is correctly structured. This implementation
   * tests whether the start and termination nodes are set, and if every node
   * lies on a path between the start and termination nodes.
   */
  public boolean correct() throws InvalidDirectedGraphException {
    // A missing or invalid start or termination node raises an exception rather than returning
    // false.
    if (start == null || start.getIncomingEdges().size() > 0)
      throw new InvalidDirectedGraphException("Graph has no or an invalid start node");

    if (termination == null || termination.getOutgoingEdges().size() > 0)
      throw new InvalidDirectedGraphException("Graph has no or an invalid termination node");

    boolean valid = true;
    // Shared by every search below, so reachability found for one node is reused by later calls.
    Hashtable foundPaths = new Hashtable();

    // Stops at the first node that is not on a path from start to termination.
    for (int i = 0; i < nodes.size() && valid; i++) {
      Node testNode = (Node) nodes.get(i);

      // Start and termination pass their own half of the test because a node always reaches
      // itself.
      valid = (pathExists(start, testNode, null, foundPaths) && pathExists(testNode, termination, null, foundPaths));
    }

    return valid;
  }

  /**
   * Returns whether the graph is cyclical. This implementation tests for cycles
   * from the start node.
   */
  public boolean isCyclic() throws InvalidDirectedGraphException {
    if (start == null || start.getIncomingEdges().size() > 0)
      throw new InvalidDirectedGraphException("Graph has no or an invalid start node");

    if (termination == null || termination.getOutgoingEdges().size() > 0)
      throw new InvalidDirectedGraphException("Graph has no or an invalid termination node");

    // Only cycles reachable from the start node are detected.
    boolean cyclic = findCycles(start, null);

    return cyclic;
  }

  /**
   * Determines whether a path exists between two nodes.
   */
  private boolean pathExists(Node firstNode, Node lastNode, Hashtable visitedNodes, Hashtable foundPaths) {
    // The outer call passes null, so each top-level search gets a fresh visited table. The
    // recursion shares it, which stops it looping on cycles.
    if (visitedNodes == null)
      visitedNodes = new Hashtable();

    boolean exists = false;

    if (firstNode == lastNode) {
      exists = true;
    }
    else if (visitedNodes.get(firstNode) != null) {
      exists = false; // the node was already visited on this search
    }
    else {
      // determine whether the found paths have already discovered for these nodes

      visitedNodes.put(firstNode, "YES");

      // Maps a node to the table of nodes already recorded as reachable from it.
      Hashtable nextPaths = (Hashtable) foundPaths.get(firstNode);

      if (nextPaths == null) {
        // create an entry for this first node in the found paths

        nextPaths = new Hashtable();
        foundPaths.put(firstNode, nextPaths);
      }

      if (nextPaths.get(lastNode) != null)
        exists = true; // a previous path was found
      else {
        // determine whether any of the outgoing nodes goes to the last node

        List outgoingEdges = firstNode.getOutgoingEdges();

        for (int i = 0; i < outgoingEdges.size() && !exists; i++) {
          Edge outEdge = (Edge) outgoingEdges.get(i);
          Node outNode = outEdge.getTarget();

          // The target of a direct edge is reachable, so it is recorded before recursing.
          nextPaths.put(outNode, "YES"); // mark as an earlier path

          exists = pathExists(outNode, lastNode, visitedNodes, foundPaths);

          // Caching lastNode lets later searches from firstNode succeed without recursing.
          if (exists)
            nextPaths.put(lastNode, "YES");
        }
      }
    }

    return exists;
  }

  /**
   * Determines whether cycles exist from this node on.
   */
  private boolean findCycles(Node currentNode, List previousNodes) {
    // Depth-first search in which checkedNodes holds only the current path, so two branches
    // meeting at one node do not count as a cycle.
    boolean cyclic = false;
    List checkedNodes = null;

    // copy the previous nodes so that each branch keeps its own path

    if (previousNodes != null)
      checkedNodes = BOMGeneralSupportUtil.copyList(previousNodes);
    else
      checkedNodes = new ArrayList();

    // check for a cycle
    for (int i = 0; i < checkedNodes.size() && !cyclic; i++) {
      if (checkedNodes.get(i) == currentNode)
        cyclic = true; // cycle found going to the current node
    }

    if (!cyclic) {
      checkedNodes.add(currentNode);

      List outgoingEdges = currentNode.getOutgoingEdges();

      for (int i = 0; i < outgoingEdges.size() && !cyclic; i++) {
        Edge outEdge = (Edge) outgoingEdges.get(i);
        Node outNode = outEdge.getTarget();

        cyclic = findCycles(outNode, checkedNodes);
      }
    }

    return cyclic;
  }

}
