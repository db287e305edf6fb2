package com.ibm.bpia.bomanalysis.region;

import com.ibm.bpia.bomanalysis.exceptions.ElementNotFoundException;
import com.ibm.bpia.bomanalysis.exceptions.InvalidMultiEdgeException;
import com.ibm.btools.bom.model.artifacts.impl.NamedElementImpl;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Region of process and/or service model elements.
 */
public abstract class Region extends NamedElementImpl {

  /**
   * SingleNodeRegion sets this from its constructor flag.
   */
  protected boolean isStartOrEndNode = false;

  /**
   * Subclasses decide how many entries these lists may hold; the single-entry region keeps at most
   * one in each.
   */
  private List incomingMultiEdges = null;
  private List outgoingMultiEdges = null;

  /**
   * Constructor. Creates a region with the specified name.
   */
  public Region(String regionName) {
    setName(regionName);

    incomingMultiEdges = new ArrayList();
    outgoingMultiEdges = new ArrayList();
  }

  /**
   * Return a flag that indicates whether the region is an initial or final node
   * of a structured (sub)process.
   */
  public final boolean isStartOrEndNode() {
    return isStartOrEndNode;
  }

  /**
   * Return the list of incoming multi edges of the region.
   */
  public final List getIncomingMultiEdges() {
    // Returns the live list rather than a copy.
    return incomingMultiEdges;
  }

  /**
   * Return the list of outgoing multi edges of the region.
   */
  public final List getOutgoingMultiEdges() {
    // Returns the live list rather than a copy.
    return outgoingMultiEdges;
  }

  /**
   * Return the structured activity node that contains the region.
   */
  public abstract StructuredActivityNode getInStructuredNode();

  /**
   * Add an incoming multi edge to the region.
   */
  public abstract void addIncoming(MultiEdge incomingEdge) throws InvalidMultiEdgeException;

  /**
   * Add an outgoing multi edge to the region.
   */
  public abstract void addOutgoing(MultiEdge outgoingEdge) throws InvalidMultiEdgeException;

  /**
   * Replace an incoming multi edge of the region.
   */
  public abstract void replaceIncoming(MultiEdge oldEdge, MultiEdge newEdge) throws ElementNotFoundException;

  /**
   * Replace an outgoing multi edge of the region.
   */
  public abstract void replaceOutgoing(MultiEdge oldEdge, MultiEdge newEdge) throws ElementNotFoundException;

  /**
   * Remove an incoming multi edge of the region.
   */
  public abstract void removeIncoming(MultiEdge incomingEdge) throws ElementNotFoundException;

  /**
   * Remove an outgoing multi edge of the region.
   */
  public abstract void removeOutgoing(MultiEdge outgoingEdge) throws ElementNotFoundException;

}
