package com.ibm.bpia.bomanalysis.region;

import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.bom.model.artifacts.impl.NamedElementImpl;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ControlFlow;
import com.ibm.btools.bom.model.processes.activities.ObjectFlow;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups several activity edges under one source and one target element. The grouped edges are
 * never checked against that source and target.
 */
public class MultiEdge extends NamedElementImpl {

  private List edges = null;
  private NamedElement source = null;
  private NamedElement target = null;

  /**
   * Constructor.
   */
  public MultiEdge(String name, NamedElement sourceNode, NamedElement targetNode) {
    setName(name);

    source = sourceNode;
    target = targetNode;

    // Starts empty and keeps insertion order; duplicates are allowed.
    edges = new ArrayList();
  }

  /**
   * Return the source of the multi edge.
   */
  public NamedElement getSource() {
    return source;
  }

  /**
   * Set the source of the multi edge.
   */
  public void setSource(NamedElement source) {
    this.source = source;
  }

  /**
   * Return the target of the multi edge.
   */
  public NamedElement getTarget() {
    return target;
  }

  /**
   * Set the target of the multi edge.
   */
  public void setTarget(NamedElement target) {
    this.target = target;
  }

  /**
   * Add an edge to the multi edge.
   */
  public void addEdge(ActivityEdge edge) {
    edges.add(edge);
  }

  /**
   * Add edges to the multi edge.
   */
  public void addEdges(List newEdges) {
    // Appends every element, even edges already present.
    edges.addAll(newEdges);
  }

  /**
   * Remove an edge from the multi edge.
   */
  public void removeEdge(ActivityEdge edge) {
    edges.remove(edge);
  }

  /**
   * Clear the edges of the multi edge.
   */
  public void clearEdges() {
    edges.clear();
  }

  /**
   * Returns whether the multi edge contains the edge.
   */
  public boolean containsEdge(ActivityEdge edge) {
    return edges.contains(edge);
  }

  /**
   * Return the edges of the multi edge.
   */
  public List getEdges() {
    // Returns the live list, so changes by callers alter the multi edge.
    return edges;
  }

  /**
   * Return the control flow edges of the multi edge.
   */
  public List getControlEdges() {
    // return only the control flow edges of the multi edge

    List controlEdges = new ArrayList();

    // Every entry must be an ActivityEdge or the cast fails. Edges that are neither ControlFlow
    // nor ObjectFlow appear in neither filtered list.
    for (int i = 0; i < edges.size(); i++) {
      ActivityEdge edge = (ActivityEdge) edges.get(i);

      if (edge instanceof ControlFlow)
        controlEdges.add(edge);
    }

    return controlEdges;
  }

  /**
   * Return whether the multi edge has control flow.
   */
  public boolean hasControlFlow() {
    // test whether multi edge has control flow
    boolean hasFlow = false;

    // Builds a new filtered list on each call; an empty multi edge has neither kind of flow.
    if (getControlEdges().size() > 0)
      hasFlow = true;

    return hasFlow;
  }

  /**
   * Return the object flow edges of the multi edge.
   */
  public List getObjectEdges() {
    // return only the object flow edges of the multi edge

    List objectEdges = new ArrayList();

    for (int i = 0; i < edges.size(); i++) {
      ActivityEdge edge = (ActivityEdge) edges.get(i);

      if (edge instanceof ObjectFlow)
        objectEdges.add(edge);
    }

    return objectEdges;
  }

  /**
   * Return whether the multi edge has object flow.
   */
  public boolean hasObjectFlow() {
    // test whether multi edge has object flow
    boolean hasFlow = false;

    if (getObjectEdges().size() > 0)
      hasFlow = true;

    return hasFlow;
  }

}
