package com.ibm.bpia.bomanalysis.directedgraph;

/**
 * Edge within a directed graph.
 */
public class Edge {

  private Node sourceNode = null;
  private Node targetNode = null;

  /**
   * Constructor. Creates an edge with the specified source and target nodes.
   */
  protected Edge(Node sourceNode, Node targetNode) {
    // Created through DirectedGraph.addEdge; the setters register the edge with both nodes.
    setSource(sourceNode);
    setTarget(targetNode);
  }

  /**
   * Returns the source node of the edge.
   */
  public Node getSource() {
    return sourceNode;
  }

  /**
   * Returns the target node of the edge.
   */
  public Node getTarget() {
    return targetNode;
  }

  /**
   * Sets the source node of the edge.
   */
  protected void setSource(Node sourceNode) {
    // Detaches from the old source's outgoing list before attaching to the new one; null only
    // detaches. This keeps node lists and edge ends in sync.
    if (this.sourceNode != null) {
      this.sourceNode.removeOutgoingEdge(this);
      this.sourceNode = null;
    }

    this.sourceNode = sourceNode;

    if (this.sourceNode != null)
      this.sourceNode.addOutgoingEdge(this);
  }

  /**
   * Sets the target node of the edge.
   */
  protected void setTarget(Node targetNode) {
    if (this.targetNode != null) {
      this.targetNode.removeIncomingEdge(this);
      this.targetNode = null;
    }

    this.targetNode = targetNode;

    if (this.targetNode != null)
      this.targetNode.addIncomingEdge(this);
  }

  /**
   * Returns a string representation of the edge.
   */
  public String toString() {
    return "Edge " + sourceNode + " -> " + targetNode;
  }

}
