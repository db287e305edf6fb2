package com.ibm.bpia.bomanalysis.region;

import com.ibm.bpia.bomanalysis.BOMGeneralSupportUtil;
import com.ibm.bpia.bomanalysis.BOMProcessAnalysisUtil;
import com.ibm.bpia.bomanalysis.exceptions.ElementNotFoundException;
import com.ibm.bpia.bomanalysis.exceptions.InvalidMultiEdgeException;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one incoming and one outgoing multi edge. The scalar fields mirror the base-class lists,
 * which hold zero or one element each.
 */
public class SingleEntrySingleExitRegion extends Region {

  private ActivityNode entryNode = null;
  private ActivityNode exitNode = null;

  private MultiEdge incoming = null;
  private MultiEdge outgoing = null;

  private List variables = null;

  /**
   * Constructor. Creates a region with the specified name.
   */
  public SingleEntrySingleExitRegion(String regionName, ActivityNode entryNode, ActivityNode exitNode) {
    super(regionName);

    this.entryNode = entryNode;
    this.exitNode = exitNode;
    
    this.variables = new ArrayList();
  }

  /**
   * Return the entry node of the region.
   */
  public ActivityNode getEntry() {
    return entryNode;
  }

  /**
   * Set the entry node of the region.
   */
  public void setEntry(ActivityNode entryNode) {
    this.entryNode = entryNode;
  }

  /**
   * Return the exit node of the region.
   */
  public ActivityNode getExit() {
    return exitNode;
  }

  /**
   * Set the exit node of the region.
   */
  public void setExit(ActivityNode exitNode) {
    this.exitNode = exitNode;
  }

  /**
   * Return the structured activity node that contains the region.
   */
  public StructuredActivityNode getInStructuredNode() {
    // Requires an entry node; a null entry fails here.
    return entryNode.getInStructuredNode();
  }

  /**
   * Return the incoming multi edge of the region.
   */
  public MultiEdge getIncoming() {
    return incoming;
  }

  /**
   * Set the incoming multi edge of the region.
   */
  public void setIncoming(MultiEdge incoming) {
    // Sets the field and rebuilds the list together so both views agree; null leaves the list
    // empty.
    this.incoming = incoming;

    getIncomingMultiEdges().clear();

    if (incoming != null)
      getIncomingMultiEdges().add(incoming);
  }

  /**
   * Add an incoming multi edge to the region.
   */
  public void addIncoming(MultiEdge incomingEdge) throws InvalidMultiEdgeException {
    // A second edge is rejected; replace or remove the current one first.
    if (incoming == null)
      setIncoming(incomingEdge);
    else
      throw new InvalidMultiEdgeException("Incoming edge already set");
  }

  /**
   * Replace an incoming multi edge of the region.
   */
  public void replaceIncoming(MultiEdge oldEdge, MultiEdge newEdge) throws ElementNotFoundException {
    // Identity comparison, so a null oldEdge matches when no edge is set and acts like an add.
    if (incoming == oldEdge)
      setIncoming(newEdge);
    else
      throw new ElementNotFoundException("Incoming multi-edge not found");
  }

  /**
   * Remove an incoming multi edge of the region.
   */
  public void removeIncoming(MultiEdge incomingEdge) throws ElementNotFoundException {
    if (incoming == incomingEdge)
      setIncoming(null);
    else
      throw new ElementNotFoundException("Incoming multi-edge not found");
  }

  /**
   * Return the outgoing multi edge of the region.
   */
  public MultiEdge getOutgoing() {
    return outgoing;
  }

  /**
   * Set the outgoing multi edge of the region.
   */
  public void setOutgoing(MultiEdge outgoing) {
    this.outgoing = outgoing;

    getOutgoingMultiEdges().clear();

    if (outgoing != null)
      getOutgoingMultiEdges().add(outgoing);
  }

  /**
   * Add an outgoing multi edge to the region.
   */
  public void addOutgoing(MultiEdge outgoingEdge) throws InvalidMultiEdgeException {
    if (outgoing == null)
      setOutgoing(outgoingEdge);
    else
      throw new InvalidMultiEdgeException("Outgoing edge already set");
  }

  /**
   * Replace an outgoing multi edge of the region.
   */
  public void replaceOutgoing(MultiEdge oldEdge, MultiEdge newEdge) throws ElementNotFoundException {
    if (outgoing == oldEdge)
      setOutgoing(newEdge);
    else
      throw new ElementNotFoundException("Outgoing multi-edge not found");
  }

  /**
   * Remove an outgoing multi edge of the region.
   */
  public void removeOutgoing(MultiEdge outgoingEdge) {
    // Identity comparison, as in removeIncoming.
    if (outgoing == outgoingEdge)
      setOutgoing(null);
    else
      throw new ElementNotFoundException("Outgoing multi-edge not found");
  }

  /**
   * Return all contained nodes within the region.
   */
  public List getNodeContents() {
    // Returns null, not an empty list, when the entry or exit node is unset.
    List nodes = null;

    if (entryNode != null && exitNode != null) {
      nodes = new ArrayList();

      // add the nodes from the entry to the exit node

      collectNodes(entryNode, exitNode, nodes);
    }

    return nodes;
  }

  /**
   * Return all contained edges within the region.
   */
  public List getEdgeContents() {
    List edges = null;

    if (entryNode != null && exitNode != null) {
      edges = new ArrayList();

      // add the edges from the entry to the exit node

      collectEdges(entryNode, exitNode, edges);
    }

    return edges;
  }
  
  /**
   * Returns the live list, which starts empty; nothing in this class adds to it.
   */
  public List getVariable(){
	  return variables;
  }

  /**
   * Add all nodes between the first and last nodes.
   */
  private void collectNodes(ActivityNode firstNode, ActivityNode lastNode, List nodes) {
    // Skipping nodes already collected handles shared successors and loops. For a→b, a→c, b→d and
    // c→d, d is added once.
    if (nodes.contains(firstNode))
      return;

    // add the next node and each node until the last node is reached

    nodes.add(firstNode);

    // The exit node is included, but its successors are not followed.
    if (firstNode == lastNode)
      return;

    // handle all the successors

    ActivityNode[] successors = BOMProcessAnalysisUtil.findSuccessors(firstNode);

    for (int i = 0; i < successors.length; i++)
      collectNodes(successors[i], lastNode, nodes);
  }

  /**
   * Add all edges between the first and last nodes.
   */
  private void collectEdges(ActivityNode firstNode, ActivityNode lastNode, List edges) {
    // The exit node's outgoing edges are never collected.
    if (firstNode == lastNode) // break the recursion
      return;

    // add the next set of edges and the outgoing nodes

    List activityEdges = BOMGeneralSupportUtil.findOutgoingActivityEdges(firstNode);

    for (int i = 0; i < activityEdges.size(); i++) {
      ActivityEdge anEdge = (ActivityEdge) activityEdges.get(i);

      // The contains check stops loops; edges without a target are skipped.
      if (!edges.contains(anEdge) && anEdge.getTarget() != null) {
        edges.add(anEdge);

        ActivityNode nextNode = BOMGeneralSupportUtil.findActivityNode(anEdge.getTarget());

        collectEdges(nextNode, lastNode, edges);
      }
    }
  }
}
