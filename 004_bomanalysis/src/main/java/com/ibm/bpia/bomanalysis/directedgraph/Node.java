package com.ibm.bpia.bomanalysis.directedgraph;

import java.util.ArrayList;
import java.util.List;

/**
 * Node within a directed graph.
 */
public class Node {

  /**
   * The incoming and outgoing lists are maintained by Edge's setters, which add or remove once per
   * attach or detach.
   */
  private String nodeName = null;
  private List incoming = null;
  private List outgoing = null;

  /**
   * Constructor. Creates a node in the directed graph with the specified name.
   */
  protected Node(String nodeName) {
    this.nodeName = nodeName;

    incoming = new ArrayList();
    outgoing = new ArrayList();
  }

  /**
   * Return the node name.
   */
  public String getName() {
    return nodeName;
  }

  /**
   * Return all incoming edges of the node.
   */
  public List getIncomingEdges() {
    // Returns the live list, so changes by callers bypass Edge.
    return incoming;
  }

  /**
   * Return all outgoing edges of the node.
   */
  public List getOutgoingEdges() {
    return outgoing;
  }

  /**
   * Add an incoming edge to the list.
   */
  protected void addIncomingEdge(Edge anEdge) {
    // No duplicate check; Edge calls this once per attach.
    incoming.add(anEdge);
  }

  /**
   * Remove an incoming edge from the list.
   */
  protected void removeIncomingEdge(Edge anEdge) {
    incoming.remove(anEdge);
  }

  /**
   * Add an outgoing edge to the list.
   */
  protected void addOutgoingEdge(Edge anEdge) {
    outgoing.add(anEdge);
  }

  /**
   * Remove an outgoing edge from the list.
   */
  protected void removeOutgoingEdge(Edge anEdge) {
    outgoing.remove(anEdge);
  }

  /**
   * Returns a string representation of the node.
   */
  public String toString() {
    return "Node " + nodeName;
  }

}
