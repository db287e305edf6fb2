/*
 * Represents a gateway node of the process diagram and gathers its links and branches. For a
 * decision node, input and output links are collected from the in-branch and out-branch containers
 * among the node's composition children rather than from the node itself, while every other
 * gateway uses Node's link lookup. Branch listing and creation are delegated to the
 * VisualModelSupport object for the wrapped node, and the static predicates classify any Element
 * by its common model.
 */
package com.ibm.bpia.iptf.model;

import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.btools.cef.model.CommonContainerModel;
import com.ibm.btools.cef.model.CommonLinkModel;
import com.ibm.btools.cef.model.CommonVisualModel;

import java.util.ArrayList;
import java.util.List;

public class Gateway extends Node {
  public Gateway(VisualModelSupport ms, CommonContainerModel node) {
    super(ms, node);
  }
  
  /**
   * For a decision, the result holds the inputs of each in-branch child in composition-child
   * order; a decision with no in-branches yields an empty list.
   */
  public List<Link> getInputLinks() {
    if (!VisualModelSupport.isDecision(node))
      return super.getInputLinks();

    List<CommonVisualModel> children = node.getCompositionChildren();
    List<Link> result = new ArrayList<Link>(2);
    for (CommonVisualModel cvm : children) {
      if (VisualModelSupport.isInBranch(cvm)) {
        CommonContainerModel branch = (CommonContainerModel) cvm;
        List<CommonLinkModel> inputs = branch.getInputs();
        // This check runs only when assertions are enabled; the links are collected either way.
        assert assertTargets(inputs, branch);        
        collectInputLinks(inputs, result);
      }
    }
    return result;
  }

  /**
   * Mirrors getInputLinks, using out-branch children and their outputs.
   */
  public List<Link> getOutputLinks() {
    if (!VisualModelSupport.isDecision(node))
      return super.getOutputLinks();

    List<CommonVisualModel> children = node.getCompositionChildren();
    List<Link> result = new ArrayList<Link>(2);
    for (CommonVisualModel cvm : children) {
      if (VisualModelSupport.isOutBranch(cvm)) {
        CommonContainerModel branch = (CommonContainerModel) cvm;
        List<CommonLinkModel> outputs = branch.getOutputs();
        assert assertSources(outputs, branch);
        collectOutputLinks(outputs, result);
      }
    }
    return result;
  }

  public List<Branch> getInbranches() {
    return ms.getInbranches(node);
  }

  public Branch getInbranch(int i) {
    return getInbranches().get(i);
  }

  /**
   * Linear search that returns the first branch whose name equals the argument, or null when none
   * matches; the branch list is fetched from the support object again on each call.
   */
  public Branch getInbranch(String name) {
    for (Branch b : getInbranches())
      if (b.getName().equals(name))
        return b;
    return null;
  }

  public Branch newInbranch() {
    return ms.newInbranch(node);
  }

  public List<Branch> getOutbranches() {
    return ms.getOutbranches(node);
  }

  public Branch getOutbranch(int i) {
    return getOutbranches().get(i);
  }

  public Branch getOutbranch(String name) {
    for (Branch b : getOutbranches())
      if (b.getName().equals(name))
        return b;
    return null;
  }

  public Branch newOutbranch() {
    return ms.newOutbranch(node);
  }

  public static boolean isDecision(Element elem) {
    return VisualModelSupport.isDecision(elem.getCommonModel());
  }
  
  public static boolean isMultiChoiceDecision(Element elem){
  	return VisualModelSupport.isMultiChoiceDecision(elem.getCommonModel());
  }

  public static boolean isMerge(Element elem) {
    return VisualModelSupport.isMerge(elem.getCommonModel());
  }

  public static boolean isFork(Element elem) {
    return VisualModelSupport.isFork(elem.getCommonModel());
  }

  public static boolean isJoin(Element elem) {
    return VisualModelSupport.isJoin(elem.getCommonModel());
  }
}
