package com.ibm.bpia.bomanalysis.region;

import com.ibm.bpia.bomanalysis.exceptions.ElementNotFoundException;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.List;

/**
 * Wraps one activity node and allows any number of incoming and outgoing multi edges, each held
 * once.
 */
public class SingleNodeRegion extends Region {

  private ActivityNode singleNode = null;

  /**
   * Constructor. Creates a region for the specified node.
   */
  public SingleNodeRegion(String regionName, ActivityNode singleNode) {
    // Defaults to not being a start or end node.
    this(regionName, singleNode, false);
  }

  /**
   * Constructor. Creates a region for the specified node.
   */
  public SingleNodeRegion(String regionName, ActivityNode singleNode, boolean boundsNode) {
    super(regionName);

    this.singleNode = singleNode;
    isStartOrEndNode = boundsNode;
  }

  /**
   * Return the node of the region.
   */
  public ActivityNode getNode() {
    return singleNode;
  }

  /**
   * Return the structured activity node that contains the region.
   */
  public StructuredActivityNode getInStructuredNode() {
    return singleNode.getInStructuredNode();
  }

  /**
   * Return the incoming multi edges of the region.
   */
  public List getIncoming() {
    return getIncomingMultiEdges();
  }

  /**
   * Add an incoming multi edge to the region.
   */
  public void addIncoming(MultiEdge incomingEdge) {
    // A duplicate is ignored silently, whereas the single-entry region throws on a second edge.
    if (!getIncomingMultiEdges().contains(incomingEdge))
      getIncomingMultiEdges().add(incomingEdge);
  }

  /**
   * Remove an incoming multi edge of the region.
   */
  public void removeIncoming(MultiEdge incomingEdge) {
    // Removing an absent edge is silently ignored, unlike replaceIncoming.
    getIncomingMultiEdges().remove(incomingEdge);
  }

  /**
   * Replace an incoming multi edge of the region.
   */
  public void replaceIncoming(MultiEdge oldEdge, MultiEdge newEdge) throws ElementNotFoundException {
    // The new edge is appended at the end, not at the old position. If newEdge is already present,
    // the list shrinks by one.
    if (getIncoming().remove(oldEdge))
      addIncoming(newEdge);
    else
      throw new ElementNotFoundException("Incoming multi-edge not found");
  }

  /**
   * Return the outgoing multi edges of the region.
   */
  public List getOutgoing() {
    return getOutgoingMultiEdges();
  }

  /**
   * Add an outgoing multi edge to the region.
   */
  public void addOutgoing(MultiEdge outgoingEdge) {
    if (!getOutgoingMultiEdges().contains(outgoingEdge))
      getOutgoingMultiEdges().add(outgoingEdge);
  }

  /**
   * Remove an outgoing multi edge of the region.
   */
  public void removeOutgoing(MultiEdge outgoingEdge) {
    getOutgoingMultiEdges().remove(outgoingEdge);
  }

  /**
   * Replace an outgoing multi edge of the region.
   */
  public void replaceOutgoing(MultiEdge oldEdge, MultiEdge newEdge) throws ElementNotFoundException {
    // Same ordering and duplicate behaviour as replaceIncoming.
    if (getOutgoing().remove(oldEdge))
      addOutgoing(newEdge);
    else
      throw new ElementNotFoundException("Outgoing multi-edge not found");
  }

}
